/*
 * Abstract multi-type quick adapter over ConfiguredFilter entries, started with a null data list;
 * subclasses supply the layouts for each item type.
 */
package com.jd.lib.search.filter;

import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * Adapter for rendering configured filter items in multiple layout types.
 */
public abstract class ConfiguredFilterAdapter extends BaseMultiItemQuickAdapter<ConfiguredFilter, BaseViewHolder> {

    public static final int DEFAULT_TYPE = 0;

    protected ConfiguredFilterAdapter() {
        super(null);
    }
}
