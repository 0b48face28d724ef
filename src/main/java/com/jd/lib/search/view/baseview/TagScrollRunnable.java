package com.jd.lib.search.view.baseview;

import android.view.View;

/** Scrolls the converge list title's tags to the last one added. */
final class TagScrollRunnable implements Runnable {
    private final ConvertListTitleView view;

    TagScrollRunnable(ConvertListTitleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.horzScroll != null) {
            view.horzScroll.fullScroll(View.FOCUS_RIGHT);
        }
    }
}
