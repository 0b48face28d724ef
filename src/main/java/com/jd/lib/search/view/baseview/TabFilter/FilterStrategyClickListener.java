package com.jd.lib.search.view.baseview.TabFilter;

import android.view.View;

/**
 * A tap on the strategy button: the listener gets the state from before the tap; an inactive button
 * becomes active first.
 */
final class FilterStrategyClickListener implements View.OnClickListener {
    private final FilterStrategyButton button;

    FilterStrategyClickListener(FilterStrategyButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        boolean wasActive = button.isActive();
        if (!wasActive) {
            button.activate();
        }
        if (button.listener != null) {
            button.listener.onStrategyClick(wasActive);
        }
    }
}
