package com.jd.lib.search.view.Activity;

import android.view.View;

/** The back button of PurchasePromotionActivity's title: closes the page. */
final class TitleBackClickListener implements View.OnClickListener {
    private final PurchasePromotionActivity activity;

    TitleBackClickListener(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
