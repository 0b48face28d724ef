package com.jd.lib.search.view.Activity;

import android.view.View;

/** The back-to-top button of ConvergeListActivity: scrolls the list to its start, resets the header's offset and hides itself. */
final class ToTopClickListener implements View.OnClickListener {
    private final ConvergeListActivity activity;
    /** Set instead of activity on PurchasePromotionActivity: its ware list goes back to the start. */
    private final PurchasePromotionActivity purchaseActivity;

    ToTopClickListener(ConvergeListActivity activity) {
        this.activity = activity;
        this.purchaseActivity = null;
    }

    ToTopClickListener(PurchasePromotionActivity activity) {
        this.activity = null;
        this.purchaseActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (purchaseActivity != null) {
            if (purchaseActivity.recyclerView != null) {
                purchaseActivity.recyclerView.stopScroll();
                purchaseActivity.recyclerView.scrollToPosition(0);
            }
            purchaseActivity.onListScrolled(0);
            purchaseActivity.hideToTopButton();
            return;
        }
        if (activity.productListView != null) {
            activity.productListView.stopScroll();
            activity.productListView.scrollToPosition(0);
        }
        activity.onScrollChanged(0);
        activity.hideToTop();
        activity.getViewModel().reportConvergeGoToMta();
    }
}
