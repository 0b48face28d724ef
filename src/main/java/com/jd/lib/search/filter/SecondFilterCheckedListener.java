package com.jd.lib.search.filter;

import android.widget.CompoundButton;

/**
 * 筛选项选中的监听
 *
 */
final class SecondFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int index;
    final FilterItemAdapter owner;

    SecondFilterCheckedListener(FilterItemAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Without a listener the toggle is not forwarded.
     */
    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (FilterItemAdapter.getListener(owner) != null) {
            // setChecked with the current state does not fire the listener again, so this cannot
            // recurse.
            checkBox.setChecked(isChecked);
            FilterItemAdapter.getListener(owner).onItemChecked(checkBox, FilterItemAdapter.getItems(owner), index, isChecked);
        }
    }
}
