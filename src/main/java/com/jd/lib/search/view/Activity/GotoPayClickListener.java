package com.jd.lib.search.view.Activity;

import android.view.View;

/** The pay button of the total-cost bar (a coupon opened from the order page): goes to the cart to pay. */
final class GotoPayClickListener implements View.OnClickListener {
    private final ConvergeListActivity activity;

    GotoPayClickListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getViewModel().productCouponGoToPay(ConvergeListActivity.class);
        activity.getViewModel().goNewCartWithAnchor(activity);
    }
}
