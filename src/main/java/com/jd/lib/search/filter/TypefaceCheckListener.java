/*
 * Handles checked changes on a DynamicFilterAdapter row by passing the new state, the owner's
 * items and the position captured at bind time to the owner's listener, if one is set. It then
 * bolds or unbolds the holder's title to match the new state.
 */
package com.jd.lib.search.filter;

import android.graphics.Typeface;
import android.widget.CompoundButton;

final class TypefaceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DynamicFilterAdapter owner;
    final int position;
    final DynamicFilterAdapter.FilterViewHolder holder;

    TypefaceCheckListener(DynamicFilterAdapter owner, int position, DynamicFilterAdapter.FilterViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.setChecked(isChecked);
        if (DynamicFilterAdapter.getListener(owner) != null)
            DynamicFilterAdapter.getListener(owner).onChecked(compoundButton, DynamicFilterAdapter.getItems(owner), this.position, isChecked);
        // The title weight is updated even when no listener is registered.
        holder.titleView.setTypeface(Typeface.defaultFromStyle(isChecked ? Typeface.BOLD : Typeface.NORMAL));
    }
}
