package com.jd.lib.search.view.Activity;

import android.view.MotionEvent;
import android.view.View;

/** The layout over the list (title, sort and filter bars) of ConvergeListActivity: a touch closes the open sort popups; the touch goes on to the bars. */
final class TopLayoutTouchListener implements View.OnTouchListener {
    private final ConvergeListActivity activity;

    TopLayoutTouchListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.resetSortTab();
        }
        return false;
    }
}
