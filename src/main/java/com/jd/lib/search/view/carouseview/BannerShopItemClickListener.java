package com.jd.lib.search.view.carouseview;

import android.view.View;

/** A shop page of the banner carousel tapped: the shop at that page handed to the data source as opened. */
final class BannerShopItemClickListener implements View.OnClickListener {
    private final CarouseShopPagerAdapter adapter;
    private final int position;

    BannerShopItemClickListener(CarouseShopPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.dataSource != null && position >= 0 && position < adapter.dataSource.getRealCount()) {
            adapter.dataSource.prepareItem(position);
        }
    }
}
