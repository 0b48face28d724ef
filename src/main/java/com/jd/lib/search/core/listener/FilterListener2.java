package com.jd.lib.search.core.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

/** Told of a tap on an outer filter of a list: a filter with a popup (onClickFilter) or one that toggles at once (onReset), with its row and position. */
public interface FilterListener2 {
    void onClickFilter(FilterOutEntity entity, RecyclerView.ViewHolder holder, int position);

    void onReset(FilterOutEntity entity, RecyclerView.ViewHolder holder, int position);
}
