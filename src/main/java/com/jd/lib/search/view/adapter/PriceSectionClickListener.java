package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.PriceSectionEntity;

/** A price range of the price section popup tapped: it becomes the selected row and is handed to the page. */
final class PriceSectionClickListener implements View.OnClickListener {
    private final PriceSectionAdapter adapter;
    private final PriceSectionAdapter.PriceSectionViewHolder holder;
    private final PriceSectionEntity entity;

    PriceSectionClickListener(PriceSectionAdapter adapter, PriceSectionAdapter.PriceSectionViewHolder holder, PriceSectionEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onPriceSectionSelected(entity, position);
        }
    }
}
