/*
 * Runnable that restyles its ProductListSortTab through ProductListSortTab.refreshStyle when run.
 */
package com.jd.lib.search.view.baseview.sort;

final class SortTabRefreshTask implements Runnable {

    final ProductListSortTab view;
    SortTabRefreshTask(ProductListSortTab productListSortTab) {
        this.view = productListSortTab;
    }

    @Override
    public final void run() {
        ProductListSortTab.refreshStyle(view);
    }
}
