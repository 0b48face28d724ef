/*
 * Turns a click on the empty-result view into a filter reset on the empty view's filter listener;
 * with no listener set, the click does nothing.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {

    private final ProductListEmptyView emptyView;

    EmptyViewClickListener(ProductListEmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        if (ProductListEmptyView.getFilterListener(emptyView) != null) {
            ProductListEmptyView.getFilterListener(emptyView).resetFilter();
        }
    }
}
