/*
 * Stand-in for the host's multi-type adapter (com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter):
 * a BaseQuickAdapter whose items name their view type, each type with its own layout.
 */
package com.weltetia.common.baseRecycleAdapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Registers the layout of a view type. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null ? item.getItemType() : -1;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(layouts.get(viewType), parent));
    }
}
