package com.jd.lib.search.view.Activity;

import android.view.View;

/** Shows the composite sort's first-use tip under the sort bar once it is laid out. */
final class CompositeSortTipRunnable implements Runnable {
    private final ConvergeListActivity activity;

    CompositeSortTipRunnable(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.compositeSortTipIcon != null) {
            activity.compositeSortTipIcon.setVisibility(View.VISIBLE);
        }
    }
}
