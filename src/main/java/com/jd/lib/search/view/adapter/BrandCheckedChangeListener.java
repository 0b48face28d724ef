package com.jd.lib.search.view.adapter;

import android.widget.CompoundButton;

/** A brand button (name only) of the brand grid was checked or unchecked. */
class BrandCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BrandFilterAdapter adapter;
    final int position;

    BrandCheckedChangeListener(BrandFilterAdapter adapter, int position) {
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
