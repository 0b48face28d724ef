package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.state.ActivityDataState;
import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;

/**
 * A page of the promotion's wares has come: PurchasePromotionActivity shows it (with the answer's
 * root object and its product list) and the count of checked wares.
 */
final class PurchaseListStateObserver implements Observer<ActivityDataState> {
    private final PurchasePromotionActivity activity;

    PurchaseListStateObserver(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ActivityDataState state) {
        if (state == null) {
            return;
        }
        PurchasePromotionActivity.onPurchaseListLoaded(activity, state.getRootData(), state.getPageInfo());
        PurchasePromotionViewModel viewModel = activity.getViewModel();
        if (viewModel != null && viewModel.currentHashMap != null) {
            activity.setTotalPriceText(viewModel.currentHashMap.size());
        }
    }
}
