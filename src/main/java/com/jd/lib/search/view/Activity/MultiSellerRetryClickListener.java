package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * The retry button of the error tips: loads the list again.
 */
class MultiSellerRetryClickListener implements View.OnClickListener {
    private final MultiSellerActivity activity;

    MultiSellerRetryClickListener(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshList();
    }
}
