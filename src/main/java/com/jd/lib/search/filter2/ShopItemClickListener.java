/*
 * Handles a tap on a shop item. Without a fragment it does nothing; otherwise it reports via
 * trackExpand with the entity's currently selected position, then calls onIndexSelected(6) when a
 * presenter exists.
 */
package com.jd.lib.search.filter2;

import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterItem;
import com.jd.lib.search.listener.ShopFilterClickListener;
import com.jd.lib.search.presenter.SearchFilterPresenter;

final class ShopItemClickListener implements ShopFilterClickListener {

    final ShopFilterHolder panel;
    final ShopFilterEntity shopFilter;

    ShopItemClickListener(ShopFilterHolder panel, ShopFilterEntity entity) {
        this.panel = panel;
        this.shopFilter = entity;
    }

    @Override
    public final void onShopItemClick(ShopFilterItem item) {
        if (ShopFilterHolder.getFragment(panel) == null) {
            return;
        }

        // Tracking runs even when the presenter turns out to be null.
        ShopFilterHolder.trackExpand(panel, item, shopFilter.getSelectedShopFilterItemPos());
        SearchFilterPresenter presenter = ShopFilterHolder.getFragment(panel).getFilterPresenter();
        if (presenter != null) {
            presenter.onIndexSelected(6);
        }
    }

}
