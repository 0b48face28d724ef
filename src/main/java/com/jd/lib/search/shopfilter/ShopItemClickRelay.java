package com.jd.lib.search.shopfilter;

import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.listener.ShopFilterClickListener;

/**
 * Relays a shop-item click from a view holder back through the outer adapter,
 * first updating the item's selection state and then forwarding the click to
 * the externally-registered listener if one exists.
 */
final class ShopItemClickRelay implements ShopFilterClickListener {

    final ShopFilterAdapter adapter;

    ShopItemClickRelay(ShopFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onShopItemClick(ShopFilterItem item) {
        // Selection flips before the external listener runs, so the listener sees the new checked
        // state.
        ShopFilterAdapter.toggleItemSelection(this.adapter, item);
        // A null listener is allowed; the click still toggles selection.
        if (ShopFilterAdapter.getClickListener(this.adapter) != null) {
            ShopFilterAdapter.getClickListener(this.adapter).onShopItemClick(item);
        }
    }
}
