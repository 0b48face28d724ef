/*
 * Reports a click as onLoadEnd to the title view's search listener; unlike the keyword listeners
 * it has no fast-click check.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

final class TitleCloseClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleCloseClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            ProductListTitleView.searchListenerOf(titleView).onLoadEnd();
        }
    }
}
