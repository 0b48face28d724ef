/*
 * Runnable that takes ProductListRecommendActivity from loading to content: it hides the loading
 * layout and any error tips, then shows its list.
 */
package com.jd.lib.search.view.Activity;

import java.util.ArrayList;

/** Shows the parsed promotions of ProductListRecommendActivity and takes the loading layout away. */
final class ShowListTask implements Runnable {
    private final ProductListRecommendActivity activity;
    /**
     * The parsed promotions, passed to showList unchanged.
     */
    private final ArrayList list;

    ShowListTask(ProductListRecommendActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        ProductListRecommendActivity.hideLoading(activity);
        ProductListRecommendActivity.hideErrorTips(activity);
        ProductListRecommendActivity.showList(activity, list);
    }
}
