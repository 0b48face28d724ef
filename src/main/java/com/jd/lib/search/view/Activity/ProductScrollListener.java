/*
 * Passes the product list's scroll events to the activity's exposure tracker. State changes send
 * the view and the new state. Each scroll step sends its deltas and then calls listen, so
 * visibility is checked during the scroll.
 */
package com.jd.lib.search.view.Activity;

import androidx.recyclerview.widget.RecyclerView;

final class ProductScrollListener extends RecyclerView.OnScrollListener {

    final ProductListActivity activity;

    ProductScrollListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The tracker must exist before scrolling starts; a null tracker throws
        // NullPointerException here.
        ProductListActivity.getExposureRvUtils(activity).listenScrollParam(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ProductListActivity.getExposureRvUtils(activity).listenScrollParam(dx, dy);
        ProductListActivity.getExposureRvUtils(activity).listen();
    }
}
