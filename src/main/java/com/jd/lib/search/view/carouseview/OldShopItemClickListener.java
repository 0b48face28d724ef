package com.jd.lib.search.view.carouseview;

import android.view.View;

/** The single shop of the old banner style tapped: handed to the banner's data source as its shop (the first) being opened. */
final class OldShopItemClickListener implements View.OnClickListener {
    private final CarouseShopPagerAdapter adapter;

    OldShopItemClickListener(CarouseShopPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.dataSource != null && adapter.dataSource.getRealCount() > 0) {
            adapter.dataSource.prepareItem(0);
        }
    }
}
