/*
 * Passes the base adapter's load-more request on to the list info of a ProductListAdapter2, and
 * does nothing while that list info is null.
 */
package com.jd.lib.search.filter;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class LoadMoreRelay implements BaseQuickAdapter.RequestLoadMoreListener {
    final ProductListAdapter2 outer;

    LoadMoreRelay(ProductListAdapter2 outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadMoreRequested() {
        if (ProductListAdapter2.getListInfo(outer) != null) ProductListAdapter2.getListInfo(outer).loadMoreListener();
    }
}
