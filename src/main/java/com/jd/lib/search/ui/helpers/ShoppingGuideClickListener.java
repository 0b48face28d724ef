/*
 * Click listener for a SearchShoppingGuideTitleView: mode 0 submits the keyword and any other mode
 * clears it, each through a static method on the view. The mode is fixed at construction, and the
 * clicked View is ignored.
 */
package com.jd.lib.search.ui.helpers;

import android.view.View;

import com.jd.lib.search.view.baseview.SearchShoppingGuideTitleView;

public final class ShoppingGuideClickListener implements View.OnClickListener {

    public final int mode;

    public final SearchShoppingGuideTitleView view;

    public ShoppingGuideClickListener(SearchShoppingGuideTitleView searchShoppingGuideTitleView, int mode) {
        this.mode = mode;
        this.view = searchShoppingGuideTitleView;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode != 0) {
            SearchShoppingGuideTitleView.clearKeyword(this.view);
        } else {
            SearchShoppingGuideTitleView.submitKeyword(this.view);
        }
    }
}
