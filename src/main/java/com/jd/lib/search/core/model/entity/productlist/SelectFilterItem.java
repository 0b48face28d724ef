package com.jd.lib.search.core.model.entity.productlist;

/** An outer filter the answer asks to expose: selectFilterType "1" the promotion zone, "2" a service filter named by bodyKey. */
public class SelectFilterItem {
    public String selectFilterType;
    public String bodyKey;
}
