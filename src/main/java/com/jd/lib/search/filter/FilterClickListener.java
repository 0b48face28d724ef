/*
 * Click handler that, when the DispatchFilterAdapter has a fragment, asks it to open the dispatch
 * filter with the adapter's filter and city mode.
 */
package com.jd.lib.search.filter;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    final DispatchFilterAdapter adapter;

    FilterClickListener(DispatchFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (DispatchFilterAdapter.getFragment(adapter) != null) {
            DispatchFilterAdapter.getFragment(adapter).openDispatchFilter(DispatchFilterAdapter.getFilter(adapter), DispatchFilterAdapter.isCityMode(adapter));
        }
    }
}
