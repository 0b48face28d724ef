/*
 * Recolors a filter check box's text for its new checked state, choosing the value by dark or
 * light mode. Only when the owning CheckableFilterAdapter has a listener, it writes the state into
 * the Item and reports the change along with the adapter's data.
 */
package com.jd.lib.search.filter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.util.ViewUtil;

/**
 * 复选框选中状态监听
 */
final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableFilterAdapter owner;
    final CheckBox checkBox;
    final Item item;
    final ListViewHolderHelper listener;

    FilterCheckListener(CheckableFilterAdapter owner, CheckBox checkBox, Item item, ListViewHolderHelper listener) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        CheckBox checkBox1 = checkBox;
        if (isChecked) {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(checkBox1, "#FA2C19");
            } else {
                ViewUtil.setTextColorFromString(checkBox1, "#F2270C");
            }
        } else {
            if (ViewUtil.isDarkMode()) {
                ViewUtil.setTextColorFromString(checkBox1, "#ECECEC");
            } else {
                ViewUtil.setTextColorFromString(checkBox1, "#262626");
            }
        }
        // With no listener set, the text color changes but the Item's checked flag is left as it
        // was.
        if (CheckableFilterAdapter.getListener(owner) != null) {
            {
                item.setCheck(isChecked);

                // The position is read from the ListViewHolderHelper when the change happens, not
                // when the listener is built.
                CheckableFilterAdapter.getListener(owner).onItemChecked(view, owner.mData, listener.getPosition(), isChecked);
            }
        }
    }
}
