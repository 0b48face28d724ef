package com.jd.lib.search.view.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid of a middle label row: as many columns as the row asks, not scrolling itself (the list scrolls). */
final class MiddleLabelGridLayoutManager extends GridLayoutManager {
    private final MiddleLabelViewHolder holder;

    MiddleLabelGridLayoutManager(MiddleLabelViewHolder holder, Context context) {
        super(context, 4);
        this.holder = holder;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
