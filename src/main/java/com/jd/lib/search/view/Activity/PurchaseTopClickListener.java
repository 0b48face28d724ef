package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * The main product's row at the top of PurchasePromotionActivity: it takes the tap so that it does
 * not reach the list under it; the row itself opens nothing.
 */
final class PurchaseTopClickListener implements View.OnClickListener {
    private final PurchasePromotionActivity activity;

    PurchaseTopClickListener(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
