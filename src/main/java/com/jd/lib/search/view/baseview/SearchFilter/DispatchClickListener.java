/*
 * Looks up the fragment through the owning dispatch view at tap time, then passes it the held
 * filter with false as the second argument.
 */
package com.jd.lib.search.view.baseview.SearchFilter;

import android.view.View;

import com.jd.lib.search.core.model.entity.DispatchFilter;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

/** A tap on the dispatch row's header opens all dispatch places as the drawer's second page. */
final class DispatchClickListener implements View.OnClickListener {
    private final SearchFilterDispatchView view;
    private final String label;
    private final DispatchFilter filter;

    DispatchClickListener(SearchFilterDispatchView view, String label, DispatchFilter filter) {
        this.view = view;
        this.label = label;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        SearchFilterFragment fragment = SearchFilterDispatchView.getFragment(view);
        // Nothing happens when the view has no fragment yet or when no filter was given.
        if (fragment != null && filter != null) {
            fragment.openDispatchFilter(filter, false);
        }
    }
}
