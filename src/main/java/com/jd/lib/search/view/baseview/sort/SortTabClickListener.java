package com.jd.lib.search.view.baseview.sort;

import android.view.View;

import com.jd.lib.search.sort.ProductListSortPresenter;

/** The sort bar's filter button: opens the filter drawer through the sort presenter. */
final class SortTabClickListener implements View.OnClickListener {
    private final ProductListSortTab tab;

    SortTabClickListener(ProductListSortTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        ProductListSortPresenter callback = ProductListSortTab.getFilterCallback(tab);
        if (callback != null) {
            callback.onFilterClick(v);
        }
    }
}
