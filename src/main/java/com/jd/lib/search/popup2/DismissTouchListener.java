/*
 * Dismisses its popup on every touch event and returns false, so the event is not consumed and the
 * view still handles it.
 */
package com.jd.lib.search.popup2;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.search.util.SearchViewUtils;

final class DismissTouchListener implements View.OnTouchListener {
    final SortPopupWindow popup;

    DismissTouchListener(SortPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchViewUtils.dismissPopup(popup);
        return false;
    }
}
