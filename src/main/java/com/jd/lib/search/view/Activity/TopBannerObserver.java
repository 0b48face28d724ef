package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.productlist.CouponCarExtEntity;

/** The cart's sum for the coupon batch handed to the view model, which fills the total-cost bar. */
final class TopBannerObserver implements Observer<CouponCarExtEntity> {
    private final ConvergeListActivity activity;

    TopBannerObserver(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(CouponCarExtEntity entity) {
        activity.getViewModel().handleCouponCostData(entity);
    }
}
