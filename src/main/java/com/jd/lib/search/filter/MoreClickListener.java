package com.jd.lib.search.filter;

import android.view.View;

import com.jd.lib.search.view.fragment.SearchFilterFragment;

/**
 * The "more" entry of a DispatchFilterAdapter: opens the drawer's ship-from second page with the
 * adapter's filter. Does nothing while the adapter has no fragment.
 */
final class MoreClickListener implements View.OnClickListener {
    final DispatchFilterAdapter outer;

    MoreClickListener(DispatchFilterAdapter outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        SearchFilterFragment fragment = DispatchFilterAdapter.getFragment(outer);
        if (fragment != null) {
            fragment.openDispatchFilter(DispatchFilterAdapter.getFilter(outer), false);
        }
    }
}
