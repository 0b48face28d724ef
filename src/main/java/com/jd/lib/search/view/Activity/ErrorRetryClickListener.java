package com.jd.lib.search.view.Activity;

import android.view.View;

/** The retry button of ConvergeListActivity's error view: requests the list again with the same params. */
final class ErrorRetryClickListener implements View.OnClickListener {
    private final ConvergeListActivity activity;

    ErrorRetryClickListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideErrorView();
        activity.getViewModel().toLoadProductList(activity, activity.getViewModel().getParams(), false);
    }
}
