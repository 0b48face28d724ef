package com.jd.lib.search.view.viewholder.searchfilter;

import android.view.View;

/** A tap on the brand row's header folds or unfolds the brand grid. */
final class BrandOpenClickListener implements View.OnClickListener {
    private final BrandFilterHolder holder;

    BrandOpenClickListener(BrandFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.brandFilter == null) {
            return;
        }
        holder.brandFilter.isOpen = !holder.brandFilter.isOpen;
        holder.refresh();
    }
}
