package com.jd.lib.search.view.adapter;

import com.jd.lib.search.view.Activity.ConvergeListActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

/** The end of the converge list reached: the page asks for the next page of wares. */
final class ConvergeLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final ConvergeListAdapter adapter;

    ConvergeLoadMoreListener(ConvergeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadMoreRequested() {
        if (adapter.context instanceof ConvergeListActivity) {
            ConvergeListActivity activity = (ConvergeListActivity) adapter.context;
            activity.getViewModel().loadProductList(activity);
        }
    }
}
