package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * Style of the middle card: present objects switch the new attribute styles on.
 */
public class MiddleCareStyleEntity implements Serializable {
    public JDJSONObject attributeNewStyle;
    public JDJSONObject structAttributes;
}
