package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.SelectSortEntity;

/** A tab of the converge list's sort bar tapped: handed to the page with its holder (for the popup's arrow). */
final class SortTabItemClickListener implements View.OnClickListener {
    private final ConvergeSortTabAdapter adapter;
    private final SelectSortEntity entity;
    private final ConvergeSortTabAdapter.SortTabViewHolder holder;

    SortTabItemClickListener(ConvergeSortTabAdapter adapter, SelectSortEntity entity, ConvergeSortTabAdapter.SortTabViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && entity != null) {
            adapter.listener.onSortItemClick(entity, holder);
        }
    }
}
