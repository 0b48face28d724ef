/*
 * Forwards a click to the listener held by the given FilterItemAdapter as a clear request, and
 * does nothing when that adapter has no listener set.
 */
package com.jd.lib.search.filter;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final FilterItemAdapter target;

    ActionClickListener(FilterItemAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (FilterItemAdapter.getListener(this.target) != null) {
            FilterItemAdapter.getListener(this.target).onClearRequested();
        }

    }
}
