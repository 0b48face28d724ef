package com.jd.lib.search.listener;

import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;

/** Told when an option of the shop-type filter is tapped. */
public interface ShopFilterClickListener {
    void onShopItemClick(ShopFilterItem item);
}
