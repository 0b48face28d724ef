/*
 * Recolors a filter checkbox's text whenever its checked state changes, then reports the change to
 * the owning ItemAdapter's checked listener. The holder-position helper supplies the row position
 * at the moment of the click, so a recycled row reports its current position rather than the one
 * it was built with. The item's stored check flag is updated only while a listener is registered.
 */
package com.jd.lib.search.filter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jd.lib.search.bridge.ListViewHolderHelper;
import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.util.ViewUtil;

/**
 * Listener class for handling checkbox state changes in item filter list.
 * This class manages the visual feedback and callback notification for item selection state.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox checkBox;
    final Item item;
    final ItemAdapter adapter;
    final ListViewHolderHelper callback;

    CheckedChangeListener(ItemAdapter adapter, CheckBox checkBox, Item item, ListViewHolderHelper callback) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Four fixed colors cover the two check states in the two themes, with dark mode re-read
        // on every change so a theme switch applies on the next toggle.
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

        // With no listener attached, only the text color changes and item keeps its previous check
        // flag; with one, the flag is written before the callback so the listener sees the updated
        // item in adapter.mData.
        if (ItemAdapter.getCheckedListener(adapter) != null) {
            item.setCheck(isChecked);
            int position = callback.getPosition();
            ItemAdapter.getCheckedListener(adapter).onChecked(buttonView, adapter.mData, position, isChecked);
        }
    }
}
