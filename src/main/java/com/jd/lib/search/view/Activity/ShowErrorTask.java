package com.jd.lib.search.view.Activity;

/** Replaces the loading layout of ProductListRecommendActivity with the error tips and their retry button. */
final class ShowErrorTask implements Runnable {
    private final ProductListRecommendActivity activity;

    ShowErrorTask(ProductListRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProductListRecommendActivity.hideLoading(activity);
        ProductListRecommendActivity.showErrorTips(activity);
    }
}
