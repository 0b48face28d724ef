package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * The retry button of the error tips: hides them and loads the promotions again; on
 * PurchasePromotionActivity it asks for the promotion's cost again when the network is there.
 */
final class RetryClickListener implements View.OnClickListener {
    private final ProductListRecommendActivity recommendActivity;
    private final PurchasePromotionActivity purchaseActivity;

    RetryClickListener(ProductListRecommendActivity activity) {
        this.recommendActivity = activity;
        this.purchaseActivity = null;
    }

    RetryClickListener(PurchasePromotionActivity activity) {
        this.recommendActivity = null;
        this.purchaseActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (recommendActivity != null) {
            ProductListRecommendActivity.hideErrorTips(recommendActivity);
            recommendActivity.loadActivities();
        }
        if (purchaseActivity != null) {
            PurchasePromotionActivity.reloadFilterIfNetworkAvailable(purchaseActivity);
        }
    }
}
