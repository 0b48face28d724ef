/*
 * Watches the filter drawer. When it closes while no second-level fragment is set, it clears the
 * views left in the second filter menu so stale content is not shown the next time the drawer
 * opens.
 */
package com.jd.lib.search.view.fragment;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    final SearchFilterFragment filterFragment;
    DrawerStateListener(SearchFilterFragment filterFragment){
        this.filterFragment = filterFragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if(filterFragment.secondFragment!=null){
            try {
                filterFragment.secondFragment.getClass();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if(filterFragment.secondFragment==null){
            // This runs only when secondFragment is null. If a second fragment is still attached,
            // its menu views are kept.
            filterFragment.secondFilterMenu.removeAllViews();
        }
    }

}
