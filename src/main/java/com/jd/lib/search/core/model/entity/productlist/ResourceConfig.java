package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * Resource config of a card: the styles for list and grid.
 */
public class ResourceConfig implements Serializable {
    public JDJSONObject styleList;
    public JDJSONObject styleGrid;
}
