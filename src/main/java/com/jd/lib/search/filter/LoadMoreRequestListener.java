/*
 * Forwards a load-more request from a BaseQuickAdapter to the owner's page info, and does nothing
 * while that page info is null.
 */
package com.jd.lib.search.filter;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class LoadMoreRequestListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ProductListAdapter owner;

    LoadMoreRequestListener(ProductListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMoreRequested() {
        if (owner.getPageInfo() != null){
            owner.getPageInfo().loadMoreListener();
        }
    }
}
