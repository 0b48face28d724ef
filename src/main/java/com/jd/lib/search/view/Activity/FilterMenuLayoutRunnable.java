/*
 * Updates the filter menu's DrawerLayout params in place and sets them back, so the drawer
 * measures the menu again with the new width and top margin.
 */
package com.jd.lib.search.view.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.core.util.ViewUtils;

/** Sizes the filter drawer of ConvergeListActivity once laid out: the drawer's width, below the status bar. */
final class FilterMenuLayoutRunnable implements Runnable {
    private final ConvergeListActivity activity;

    FilterMenuLayoutRunnable(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing changes when the view is missing or its params are not DrawerLayout ones.
        if (activity.filterMenuLayout != null && activity.filterMenuLayout.getLayoutParams() instanceof DrawerLayout.LayoutParams) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) activity.filterMenuLayout.getLayoutParams();
            params.width = ViewUtils.getFilterMenuWidth(activity);
            params.topMargin = LayoutConstants.statusBarHeight;
            // Setting the params again is what asks for a new layout; editing the fields alone
            // would not.
            activity.filterMenuLayout.setLayoutParams(params);
        }
    }
}
