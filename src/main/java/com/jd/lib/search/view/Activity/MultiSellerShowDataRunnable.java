/*
 * Runnable that hides the error tips, shows the list view and makes the adapter redraw its current
 * rows.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

/**
 * Shows the list and hides the error tips.
 */
class MultiSellerShowDataRunnable implements Runnable {
    private final MultiSellerActivity activity;

    MultiSellerShowDataRunnable(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each view is null-checked, so a run before the layout is bound does nothing.
        if (activity.errorTipsLayout != null) {
            activity.errorTipsLayout.setVisibility(View.GONE);
        }
        if (activity.listView != null) {
            activity.listView.setVisibility(View.VISIBLE);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
