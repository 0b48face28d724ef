/*
 * On the down event that starts each gesture, asks the input method service to hide the soft
 * keyboard for the suggestion view's window.
 */
package com.jd.lib.search.view.baseview.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A touch on the suggestion list hides the keyboard; the list still scrolls. */
final class TipListTouchListener implements View.OnTouchListener {
    private final SearchTipView view;

    TipListTouchListener(SearchTipView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Returning false leaves the event unconsumed, so the list still gets it and scrolls.
        return false;
    }
}
