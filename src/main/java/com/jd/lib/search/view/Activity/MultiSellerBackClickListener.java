/*
 * Click listener for the title's back button of MultiSellerActivity: a tap finishes the activity
 * and does nothing else.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * The title's back button: closes the page.
 */
class MultiSellerBackClickListener implements View.OnClickListener {
    private final MultiSellerActivity activity;

    MultiSellerBackClickListener(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
