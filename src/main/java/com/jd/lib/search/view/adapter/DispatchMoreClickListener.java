package com.jd.lib.search.view.adapter;

import android.view.View;

/** The "more" row of DispatchAdapter tapped: the drawer opens the ship-from second page of the adapter's filter. */
final class DispatchMoreClickListener implements View.OnClickListener {
    private final DispatchAdapter adapter;

    DispatchMoreClickListener(DispatchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.searchFragment != null) {
            adapter.searchFragment.openDispatchFilter(adapter.filter, false);
        }
    }
}
