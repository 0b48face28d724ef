/*
 * Plain holder grouping several filter objects and a date type in public mutable fields, with no
 * behavior.
 */
package com.jd.lib.search.core.model.entity.productlist;

import com.jd.lib.search.core.model.entity.UnifiedFilter;

public class FilteOutEntity {
    public UnifiedFilter searchFilter;
    public ConfiguredFilter jdServiceFilter;
    public ActivityFilterEntity activityEntity;
    public IdPlusOutFilter idPlusOutEntity;
    /**
     * Defaults to zero until assigned.
     */
    public int dateType;
}
