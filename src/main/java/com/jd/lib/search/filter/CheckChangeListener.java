/*
 * Relays a checkbox toggle in a FilterAdapter2 Style3 row to the adapter's listener, then recolors
 * that row. The position and holder are captured when the listener is created.
 */
package com.jd.lib.search.filter;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final FilterAdapter2 outer;
    final int position;
    final FilterAdapter2.Style3ViewHolder item;

    CheckChangeListener(FilterAdapter2 outer, int position, FilterAdapter2.Style3ViewHolder item) {
        this.outer = outer;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        compoundButton.setChecked(b);
        FilterAdapter2 filterAdapter2 = outer;
        // With no listener set, both the notification and the recoloring are skipped.
        if(FilterAdapter2.getListener(filterAdapter2) != null){
            FilterAdapter2.getListener(filterAdapter2).onItemChecked(compoundButton,FilterAdapter2.getPairList(filterAdapter2),position,b);
            FilterAdapter2.applyStyle3Colors(filterAdapter2,item,compoundButton.isChecked());
        }
    }
}
