package com.jd.lib.search.core.model.entity;

import java.io.Serializable;

/**
 * Answer of "searchStatus": the number of wares the chosen filters give, its message, an error
 * message and a tool tip.
 */
public class SearchStatusEntity implements Serializable {
    public String wareCount;
    public String wareCountMsg;
    public String errMsg;
    public String toolTip;
}
