package com.jd.lib.search.view.baseview;

import com.jd.lib.search.core.listener.FilterListener;

/** The converge list's outer filter bar scrolled a filter into place: its pending popup is opened. */
final class FilterTabLayoutListener implements FilterListener {
    private final ConvergeListFilterTab tab;

    FilterTabLayoutListener(ConvergeListFilterTab tab) {
        this.tab = tab;
    }

    @Override
    public void onPositionFitted() {
        ConvergeListFilterTab.showPendingFilter(tab);
    }
}
