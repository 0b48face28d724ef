package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * One module of a ware's card template (cardTmpInfo): its type ("image", "gif", "text", ...) and data.
 */
public class ProductTemplateData implements Serializable {
    public static final String MODULE_TYPE_SHORT_VIEW = "shortView";

    public String type;
    public JDJSONObject data;
}
