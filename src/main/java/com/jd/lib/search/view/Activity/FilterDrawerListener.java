package com.jd.lib.search.view.Activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/** The filter drawer of ConvergeListActivity: locked shut again once closed, so only the filter tab opens it. */
final class FilterDrawerListener extends DrawerLayout.SimpleDrawerListener {
    private final ConvergeListActivity activity;

    FilterDrawerListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerView.getParent() instanceof DrawerLayout) {
            ((DrawerLayout) drawerView.getParent()).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        activity.setFilterTabEnabled(true);
    }
}
