/*
 * Handles a toggle of a filter chip bound by FilterAdapter4. It first recolours the text to match
 * the checked state and theme. Only when the adapter has a listener does it store the new state on
 * the filter, report the adapter data, row position and state, and redraw the icon.
 */
package com.jd.lib.search.filter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.util.ViewUtil;

final class FilterCheckListener3 implements CompoundButton.OnCheckedChangeListener {
    final CheckBox checkBox;
    final ConfiguredFilter filter;
    final ListViewHolderHelper holder;
    final FilterAdapter4 adapter;

    FilterCheckListener3(FilterAdapter4 filterAdapter4, CheckBox checkBox, ConfiguredFilter configuredFilter, ListViewHolderHelper listViewHolderHelper) {
        adapter = filterAdapter4;
        this.checkBox = checkBox;
        filter = configuredFilter;
        holder = listViewHolderHelper;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // These are the same colour pairs convert uses, so a toggled chip looks the same as a
        // freshly bound one.
        if (isChecked) {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(checkBox, "#FA2C19");
            } else {
                ViewUtil.setTextColorFromString(checkBox, "#F2270C");
            }
        } else {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(checkBox, "#ECECEC");
            } else {
                ViewUtil.setTextColorFromString(checkBox, "#262626");
            }
        }

        // refreshIcon runs after setCheck, so updateIcon picks the icon for the new state. Without
        // a listener, the filter keeps its old state even though the colour has changed.
        if (FilterAdapter4.getListener(adapter) != null) {
            filter.setCheck(isChecked);
            FilterAdapter4.getListener(adapter).onFilterChecked(adapter.mData, holder.getPosition(), isChecked);
            FilterAdapter4.refreshIcon(adapter, holder, filter);
        }
    }
}
