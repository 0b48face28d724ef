package com.jd.lib.search.view.viewholder.searchfilter;

import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.view.adapter.BrandFilterAdapter;

import java.util.List;

/** A brand button was checked or unchecked, or "all brands" tapped, in the brand row. */
final class BrandItemCheckListener implements BrandFilterAdapter.BrandFilterListener {
    private final BrandFilterHolder holder;

    BrandItemCheckListener(BrandFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemChecked(List<Item> items, int position, boolean checked) {
        if (items != null && position >= 0 && position < items.size() && items.get(position) != null) {
            holder.onBrandItemChecked(items.get(position), checked);
        }
    }

    @Override
    public void onMoreClick() {
        // The full brand list opens as the drawer's second page.
        if (holder.fragment != null && holder.brandFilter != null) {
            holder.fragment.openUnifiedFilter(holder.brandFilter);
        }
    }
}
