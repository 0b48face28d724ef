/*
 * Passes a tap on the title's back arrow to the title's tag listener as onBackClick; with no
 * listener set, the tap does nothing.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

/** The back arrow of the converge list's title. */
final class TitleBackClickListener implements View.OnClickListener {
    private final ConvertListTitleView view;

    TitleBackClickListener(ConvertListTitleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.tagListener != null) {
            view.tagListener.onBackClick();
        }
    }
}
