package com.jd.lib.search.core.model.entity;

import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

/**
 * A filter tag on the empty result page: one selected filter value the user can drop to get results
 * (the filter it belongs to, the value's position or body key, and its name). dateType tells the
 * kind of filter, as FilterOutEntity's types do.
 */
public class EmptyPageFilterOutTagEntity {
    public FilterOutEntity filterOutEntity;
    public int dateType;
    public String showName;
    public int selectIndex;
    public String selectBodyKey;
    public boolean isBrand;
}
