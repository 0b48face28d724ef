package com.jd.lib.search.view.Activity;

import android.view.View;

/** The settle button of the total-cost bar of ConvergeListActivity: goes to the cart to settle the chosen wares. */
final class SettleAccountsClickListener implements View.OnClickListener {
    private final ConvergeListActivity activity;

    SettleAccountsClickListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getViewModel().promotionSaleGoShopping(ConvergeListActivity.class);
        activity.getViewModel().goNewCartWithAnchor(activity);
    }
}
