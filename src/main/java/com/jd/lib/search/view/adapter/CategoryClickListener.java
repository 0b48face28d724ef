package com.jd.lib.search.view.adapter;

import android.view.View;

/** A category of the category popup's left column tapped: its position handed to the page. */
final class CategoryClickListener implements View.OnClickListener {
    private final LeftCategoryAdapter adapter;
    private final LeftCategoryAdapter.CategoryViewHolder holder;

    CategoryClickListener(LeftCategoryAdapter adapter, LeftCategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && holder.getAdapterPosition() >= 0) {
            adapter.listener.onLeftCategoryClick(holder.getAdapterPosition());
        }
    }
}
