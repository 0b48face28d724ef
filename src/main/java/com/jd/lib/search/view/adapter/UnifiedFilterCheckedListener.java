/*
 * Forwards a check-state change of one option button to the filter adapter's listener, with the
 * adapter's items and the position fixed at construction. With no listener the change is dropped.
 */
package com.jd.lib.search.view.adapter;

import android.widget.CompoundButton;

/** An option button of an attribute filter's grid was checked or unchecked. */
final class UnifiedFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final UnifiedFilterAdapter adapter;
    private final int position;

    UnifiedFilterCheckedListener(UnifiedFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.listener != null) {
            adapter.listener.onItemChecked(adapter.items, position, isChecked);
        }
    }
}
