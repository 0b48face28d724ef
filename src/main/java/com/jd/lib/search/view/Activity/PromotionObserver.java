package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.productlist.PromotionGiftEntity;

/** The promotion's gifts handed to the view model, which opens the gift dialog. */
final class PromotionObserver implements Observer<PromotionGiftEntity> {
    private final ConvergeListActivity activity;

    PromotionObserver(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(PromotionGiftEntity entity) {
        activity.getViewModel().handlePromotionData(entity);
    }
}
