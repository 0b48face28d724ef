package com.jd.lib.search.view.baseview.TabFilter;

import android.view.View;

/**
 * A tap on the filter button: reports onFilterClick to the button's listener, if one is set.
 */
final class FilterButtonClickListener implements View.OnClickListener {
    private final FilterButton button;

    FilterButtonClickListener(FilterButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.listener != null) {
            button.listener.onFilterClick();
        }
    }
}
