/*
 * Relays a check change of one option button to the adapter's listener, along with the whole item
 * list and the position fixed when this listener was built.
 */
package com.jd.lib.search.view.adapter;

import android.widget.CompoundButton;

/** An option button of a service/discount filter grid was checked or unchecked. */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterOptionTagAdapter adapter;
    private final int position;

    CheckedChangeListener(FilterOptionTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires for programmatic setChecked calls as well as for taps, as any
        // OnCheckedChangeListener does.
        if (adapter.listener != null) {
            adapter.listener.onFilterChecked(adapter.items, position, isChecked);
        }
    }
}
