package com.jd.lib.search.view.adapter;

import android.widget.CompoundButton;

/** The tag at position was checked or unchecked: its filter takes the state and the adapter's listener hears of the change. */
final class FilterTagCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final NewFilterOptionTagAdapter adapter;
    private final int position;

    FilterTagCheckedListener(NewFilterOptionTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.filters == null || position >= adapter.filters.size() || adapter.filters.get(position) == null) {
            return;
        }
        adapter.filters.get(position).setCheck(isChecked);
        if (adapter.listener != null) {
            adapter.listener.onChanged(adapter.filters, position);
        }
    }
}
