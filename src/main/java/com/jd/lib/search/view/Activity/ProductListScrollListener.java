/*
 * Tracks scrolling of the product list RecyclerView. It sets the activity's scroll-aware view to
 * scrolling when the list settles, and clears that flag through a delayed post once the list is
 * idle. Each state change is forwarded to the list scroll helper. Early downward scrolls collapse
 * the headers.
 */
package com.jd.lib.search.view.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.productlist2.ListScrollHelper;

final class ProductListScrollListener extends RecyclerView.OnScrollListener {
    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Clearing is posted with a delay of 100, so the view stays marked as scrolling
            // briefly after the list stops.
            activity.post(new Runnable() {
                @Override
                public void run() {
                    // The view is null-checked again inside the runnable because it is looked up
                    // only when the post runs.
                    if (ProductListActivity.getScrollAwareView(activity) != null) {
                        ProductListActivity.getScrollAwareView(activity).setScrolling(false);
                    }
                }
            }, 100);

            // The filter presenter's report fires on every change to the idle state.
            activity.getPresenter().getFilterPresenter().reportUet();
        }

        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (ProductListActivity.getScrollAwareView(activity) != null) {
                ProductListActivity.getScrollAwareView(activity).setScrolling(true);
            }
        }
        // Every state, dragging included, is forwarded to the scroll helper when one exists.
        if (ProductListActivity.getScrollHelper(activity)!= null) {
            ListScrollHelper listScrollHelper = ProductListActivity.getScrollHelper(activity);
            boolean isDataLoaded = activity.getPresenter().isDataLoaded;
            listScrollHelper.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Headers are collapsed only before data is loaded, on a downward scroll, and while the
        // header behavior (the outer scroll) still has the header expanded.
        if (activity.getPresenter().isDataLoaded) {
            return;
        }
        if (ProductListActivity.getHeaderBehavior(activity) != null) {
            // A positive dy is a downward scroll through the list; headers collapse only if the
            // title view's header is still expanded.
            if (dy > 0 && ProductListActivity.getHeaderBehavior(activity).isHeaderExpanded(ProductListActivity.getSearchTitleView(activity))) {
                HeaderBehaviorUtils.setHeadersState(activity, false);
            }
        }
    }
}
