package com.jd.lib.search.view.baseview;

import com.jd.lib.search.core.model.entity.Search.MutiShopInfo;
import com.jd.lib.search.core.model.entity.Search.MutiShops;
import com.jd.lib.search.view.carouseview.CarouseShopPagerAdapter;

/** The shops of the converge list's shop banner for its carousel; a tapped shop is handed to the page. */
final class ShopItemClickListener implements CarouseShopPagerAdapter.ShopDataSource {
    private final ConvergeListShopAtyView view;
    private final MutiShops shops;

    ShopItemClickListener(ConvergeListShopAtyView view, MutiShops shops) {
        this.view = view;
        this.shops = shops;
    }

    @Override
    public int getRealCount() {
        return shops == null || shops.shopList == null ? 0 : shops.shopList.size();
    }

    /** The shop at the position opened (tapped): handed to the page. */
    @Override
    public void prepareItem(int pos) {
        MutiShopInfo shop = getShopInfo(pos);
        if (shop != null && view.listener != null) {
            view.listener.onRecommendShopClick(shop);
        }
    }

    @Override
    public MutiShopInfo getShopInfo(int pos) {
        return pos >= 0 && pos < getRealCount() ? shops.shopList.get(pos) : null;
    }

    @Override
    public boolean isOldStyle() {
        return false;
    }
}
