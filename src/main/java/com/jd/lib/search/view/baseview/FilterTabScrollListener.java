package com.jd.lib.search.view.baseview;

import androidx.recyclerview.widget.RecyclerView;

/** The converge list's outer filter bar stopped scrolling: a filter waiting for its place gets its popup. */
final class FilterTabScrollListener extends RecyclerView.OnScrollListener {
    private final ConvergeListFilterTab tab;

    FilterTabScrollListener(ConvergeListFilterTab tab) {
        this.tab = tab;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ConvergeListFilterTab.showPendingFilter(tab);
        }
    }
}
