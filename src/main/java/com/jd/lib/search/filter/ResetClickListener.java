/*
 * Forwards a click to the FilterAdapter2 listener's onMoreClick, and does nothing when no listener
 * is set.
 */
package com.jd.lib.search.filter;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final FilterAdapter2 outer;

    ResetClickListener(FilterAdapter2 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        FilterAdapter2 filterAdapter2 = outer;
        if(FilterAdapter2.getListener(filterAdapter2) != null){
            FilterAdapter2.getListener(filterAdapter2).onMoreClick();
        }
    }
}
