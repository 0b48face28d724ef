package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * Hides the list and shows the error tips with their retry button.
 */
class MultiSellerHideDataRunnable implements Runnable {
    private final MultiSellerActivity activity;

    MultiSellerHideDataRunnable(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.listView != null) {
            activity.listView.setVisibility(View.GONE);
        }
        if (activity.errorTipsLayout != null) {
            activity.errorTipsLayout.setVisibility(View.VISIBLE);
        }
    }
}
