package com.jd.lib.search.view.Activity;

import android.view.MotionEvent;
import android.view.View;

/** The filter drawer's frame of ConvergeListActivity: takes the touches so they do not reach the list under it. */
final class FilterMenuTouchListener implements View.OnTouchListener {
    private final ConvergeListActivity activity;

    FilterMenuTouchListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
