package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * The check box of the main product in PurchasePromotionActivity: the main product is always part
 * of the pack that settling adds (PurchasePromotionViewModel.addToCar), so its box stays checked and
 * the tap changes nothing.
 */
final class MainProductCheckClickListener implements View.OnClickListener {
    private final PurchasePromotionActivity activity;

    MainProductCheckClickListener(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
