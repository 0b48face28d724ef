package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.productlist.PromotionCostEntity;

/** The cart's sum for the promotion handed to the view model, which fills the total-cost bar and sets the promotion button. */
final class PromotionBtnCtlObserver implements Observer<PromotionCostEntity> {
    private final ConvergeListActivity activity;

    PromotionBtnCtlObserver(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PromotionCostEntity entity) {
        activity.getViewModel().handlePromotionCostData(entity);
    }
}
