package com.jd.lib.search.view.baseview;

/**
 * When a ProductListPullToRefreshListView stops scrolling near its end, asks its load-more
 * listener for the next page, unless a load is already running or the end has been reached.
 */
final class ScrollEndWatcher implements ProductListPullToRefreshListView.OnScrollEndListener {
    private final ProductListPullToRefreshListView listView;

    ScrollEndWatcher(ProductListPullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollEnd() {
        int state = listView.footerState;
        if (listView.loadMoreListener == null
                || state == ProductListPullToRefreshListView.FooterState.STATE_LOADING
                || state == ProductListPullToRefreshListView.FooterState.STATE_REACH_END
                || state == ProductListPullToRefreshListView.FooterState.STATE_REACH_END_INVISIBLE) {
            return;
        }
        listView.setFooterState(ProductListPullToRefreshListView.FooterState.STATE_LOADING);
        listView.loadMoreListener.onLoadMore();
    }
}
