/*
 * Passes a tap on the title's share button to the title's tag listener as onShareClick; with no
 * listener set, the tap does nothing.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

/** The share button of the converge list's title. */
final class TitleShareClickListener implements View.OnClickListener {
    private final ConvertListTitleView view;

    TitleShareClickListener(ConvertListTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.tagListener != null) {
            view.tagListener.onShareClick();
        }
    }
}
