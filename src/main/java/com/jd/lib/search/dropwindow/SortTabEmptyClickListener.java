/*
 * Click listener that holds no window; its handler only reads BaseSortTabDropWindow.INITIAL_VALUE
 * and takes no other action.
 */
package com.jd.lib.search.dropwindow;

import android.view.View;

import com.jd.lib.search.view.baseview.sort.BaseSortTabDropWindow;

public final class SortTabEmptyClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        int POSITION = BaseSortTabDropWindow.INITIAL_VALUE;
    }


}
