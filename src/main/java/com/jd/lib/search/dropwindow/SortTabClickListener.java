/*
 * Click listener that dismisses the BaseSortTabDropWindow it holds; the action value does not
 * change the outcome, since the 0 branch and the default branch both read INITIAL_VALUE and then
 * call dismiss.
 */
package com.jd.lib.search.dropwindow;

import android.view.View;

import com.jd.lib.search.view.baseview.sort.BaseSortTabDropWindow;

public final class SortTabClickListener implements View.OnClickListener {

    public final int action;
    public final BaseSortTabDropWindow window;

    public SortTabClickListener(BaseSortTabDropWindow window, int action) {
        this.action = action;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int POSITION = BaseSortTabDropWindow.INITIAL_VALUE;
                window.dismiss();
                break;
            default:
                int POSITION2 = BaseSortTabDropWindow.INITIAL_VALUE;
                window.dismiss();
                break;
        }
    }


}
