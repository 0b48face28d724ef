/*
 * Click listener bound to a ProductListSortTab that hands each click, with its view, to the tab's
 * filter callback. When no callback is set, the click is ignored.
 */
package com.jd.lib.search.view.baseview.sort;

import android.view.View;

import com.jd.lib.search.sort.ProductListSortPresenter;

/**
 * Forwards tab clicks to the sort tab's ProductListSortPresenter.
 */
final class ProductListSortTabClickListener implements View.OnClickListener {

    final ProductListSortTab view;
    ProductListSortTabClickListener(ProductListSortTab productListSortTab) {
        this.view = productListSortTab;
    }

    @Override
    public final void onClick(View v) {
        ProductListSortTab sortTab = view;
        if (ProductListSortTab.getFilterCallback(sortTab) != null) {
            ProductListSortTab.getFilterCallback(sortTab).onFilterClick(v);
        }
    }
}
