package com.jd.lib.search.view.adapter;

import android.view.View;

/** A category of the category popup's right column tapped: its position handed to the page. */
final class RightCategoryClickListener implements View.OnClickListener {
    private final RightCategoryAdapter adapter;
    private final RightCategoryAdapter.CategoryViewHolder holder;

    RightCategoryClickListener(RightCategoryAdapter adapter, RightCategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null && holder.getAdapterPosition() >= 0) {
            adapter.callback.onRightCategoryClick(holder.getAdapterPosition());
        }
    }
}
