/*
 * Abstract multi-type quick adapter for Item entries, started with a null data list; subclasses
 * provide the layout for each item type.
 */
package com.jd.lib.search.filter;

import com.jd.lib.search.core.model.entity.Item;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * A multi-type RecyclerView adapter for displaying filter items.
 */
public abstract class ItemQuickAdapter extends BaseMultiItemQuickAdapter<Item, BaseViewHolder> {

    public static final int DEFAULT_TYPE = 0;

    protected ItemQuickAdapter() {
        super(null);
    }

}
