package com.jd.lib.search.view.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Lets the second-level filter page build its content when its drawer opens, and forgets it when
 * the drawer closes.
 */
final class SecondMenuDrawerListener extends DrawerLayout.SimpleDrawerListener {

    private final SearchFilterFragment fragment;

    SecondMenuDrawerListener(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    /** The second page builds its filter content once its drawer is open. */
    @Override
    public void onDrawerOpened(View drawerView) {
        if (fragment.secondFragment != null) {
            fragment.secondFragment.initFilter();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        fragment.secondFragment = null;
    }
}
