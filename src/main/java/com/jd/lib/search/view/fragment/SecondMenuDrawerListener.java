package com.jd.lib.search.view.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Forgets the second-level filter page when its drawer closes.
 */
final class SecondMenuDrawerListener extends DrawerLayout.SimpleDrawerListener {

    private final SearchFilterFragment fragment;

    SecondMenuDrawerListener(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        fragment.secondFragment = null;
    }
}
