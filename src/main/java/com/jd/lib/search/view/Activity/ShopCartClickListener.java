package com.jd.lib.search.view.Activity;

import android.view.View;

/** The cart icon of ConvergeListActivity: opens the host's cart at the promotion's ware. */
final class ShopCartClickListener implements View.OnClickListener {
    private final ConvergeListActivity activity;

    ShopCartClickListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getViewModel().promotionSaleGoShopping(ConvergeListActivity.class);
        activity.getViewModel().goToShoppingMai();
        activity.getViewModel().goNewCartWithAnchor(activity);
    }
}
