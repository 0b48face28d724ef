package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * Title info of the hour-delivery block, with the params of the tab it jumps to.
 */
public class HourTitleInfo implements Serializable {
    public JDJSONObject jumpTabParam;
}
