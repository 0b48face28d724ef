package com.jd.lib.search.view.baseview;

import android.widget.PopupWindow;

/** The converge list's outer filter popup closed: the bar takes its head style again. */
final class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    private final ConvergeListFilterTab tab;

    FilterPopupDismissListener(ConvergeListFilterTab tab) {
        this.tab = tab;
    }

    @Override
    public void onDismiss() {
        tab.setTabStyle(true);
    }
}
