package com.jd.lib.search.view.baseview;

import android.view.MotionEvent;
import android.view.View;

/** The search box of the converge list's title: a tap opens the search within the list. */
final class TitleTouchListener implements View.OnTouchListener {
    private final ConvertListTitleView view;

    TitleTouchListener(ConvertListTitleView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && view.tagListener != null) {
            view.tagListener.onSearchBoxClick();
        }
        return true;
    }
}
