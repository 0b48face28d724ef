package com.jd.lib.search.core.model.entity.Search;

import java.io.Serializable;

/** A param a suggestion tab adds to the search it starts (key and value). */
public class Param implements Serializable {
    public String key;
    public String value;
}
