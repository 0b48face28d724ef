/*
 * Turns a tap on the filter grid's "more" button into the adapter listener's onMoreClick; nothing
 * happens while the adapter has no listener.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

/** The "more" button of an attribute filter's grid. */
final class UnifiedFilterMoreClickListener implements View.OnClickListener {
    private final UnifiedFilterAdapter adapter;

    UnifiedFilterMoreClickListener(UnifiedFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick();
        }
    }
}
