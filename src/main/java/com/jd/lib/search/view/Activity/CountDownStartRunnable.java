package com.jd.lib.search.view.Activity;

import com.jd.lib.search.core.util.ViewUtils2;

/** Starts the count down of the promotion tip over the list once the tip is laid out (nothing without a time left). */
final class CountDownStartRunnable implements Runnable {
    private final ConvergeListActivity activity;
    private final long countDownTime;

    CountDownStartRunnable(ConvergeListActivity activity, long countDownTime) {
        this.activity = activity;
        this.countDownTime = countDownTime;
    }

    @Override
    public void run() {
        if (countDownTime > 0 && activity.countDownView != null) {
            ViewUtils2.show(activity.countDownView);
            activity.countDownView.updateCountDown(countDownTime);
        }
    }
}
