package com.jd.lib.search.view.Activity;

import android.view.View;

/** The retry button of the error tips: hides them and loads the promotions again. */
final class RetryClickListener implements View.OnClickListener {
    private final ProductListRecommendActivity recommendActivity;

    RetryClickListener(ProductListRecommendActivity activity) {
        this.recommendActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (recommendActivity != null) {
            ProductListRecommendActivity.hideErrorTips(recommendActivity);
            recommendActivity.loadActivities();
        }
    }
}
