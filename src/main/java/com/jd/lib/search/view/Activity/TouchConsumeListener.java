/*
 * Returns true for every touch, which marks each event handled. The view's own touch handling, and
 * so its click listener, never runs.
 */
package com.jd.lib.search.view.Activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
