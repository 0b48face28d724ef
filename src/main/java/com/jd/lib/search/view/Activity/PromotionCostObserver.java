package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;

/** The promotion's cost and the wares already chosen have come: PurchasePromotionActivity fills its page. */
final class PromotionCostObserver implements Observer<PromotionCostEntity> {
    private final PurchasePromotionActivity activity;

    PromotionCostObserver(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PromotionCostEntity costEntity) {
        PurchasePromotionActivity.onPromotionCostLoaded(activity, costEntity);
    }
}
