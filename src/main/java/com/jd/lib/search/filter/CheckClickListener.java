/*
 * Handles a click on a DispatchFilterAdapter row. It reads the row checkbox's current state and
 * passes it to the item-check listener, along with the adapter's city-mode flag and the captured
 * position. If a callback is set, it then reports index 6 to it.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.widget.CheckBox;

final class CheckClickListener implements View.OnClickListener {
    final DispatchFilterAdapter outer;
    final DispatchFilterAdapter.DispatchViewHolder holder;
    final int position;

    CheckClickListener(DispatchFilterAdapter outer, DispatchFilterAdapter.DispatchViewHolder holder, int position) {
        this.outer = outer;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DispatchFilterAdapter outer = this.outer;
        DispatchFilterAdapter.OnItemCheckListener mOnItemCheckListener = DispatchFilterAdapter.getItemCheckListener(outer);
        DispatchFilterAdapter.DispatchViewHolder holderAdapter = this.holder;
        CheckBox checkBoxAdapter = holderAdapter.checkBox;
        boolean mCityMode = DispatchFilterAdapter.isCityMode(outer);
        boolean checked = this.holder.checkBox.isChecked();
        // The item-check listener is used without a null check, so it must be set before any click
        // arrives.
        mOnItemCheckListener.onItemChecked(checkBoxAdapter,mCityMode, position,checked);
        // The callback is optional, unlike the item-check listener above.
        if(DispatchFilterAdapter.getCallback(outer) != null){
            DispatchFilterAdapter.getCallback(outer).onIndexSelected(6);
        }
    }
}
