package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;
import java.util.List;

/** A tab over the suggestion list: its id ("1" or "2"), name, whether it is selected ("1") and the params its searches add. */
public class TabInfo implements Serializable {
    public String tabId;
    public String tabName;
    public String selected;
    public List<Param> addParams;
}
