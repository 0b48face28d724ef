/*
 * Reports a click as onLoadStart to the title view's search listener, with no fast-click check and
 * nothing done when no listener is set.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

final class TitleRefreshClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleRefreshClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            ProductListTitleView.searchListenerOf(titleView).onLoadStart();
        }
    }
}
