package com.jd.lib.search.view.Activity;

import android.view.View;

import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;

/** The settle button of PurchasePromotionActivity: puts the checked wares into the cart. */
final class SettleClickListener implements View.OnClickListener {
    private final PurchasePromotionActivity activity;

    SettleClickListener(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PurchasePromotionViewModel viewModel = activity.getViewModel();
        if (viewModel != null) {
            viewModel.addToCar(activity);
        }
    }
}
