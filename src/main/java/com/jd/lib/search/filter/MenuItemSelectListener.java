/*
 * Handles a menu bar item click. It updates the item's checked flag and the adapter's selected
 * index according to the item's select mode, then passes the item and that index to the adapter's
 * select listener and redraws the whole list.
 */
package com.jd.lib.search.filter;

import android.annotation.SuppressLint;

import com.jd.lib.search.callback2.MenuBarItemListener;
import com.jd.lib.search.core.model.entity.onebox.OneBoxNewMenuBarEntity;
import com.jd.lib.search.util.SearchDataUtils;

final class MenuItemSelectListener implements MenuBarItemListener {
    final MenuBarAdapter adapter;

    MenuItemSelectListener(MenuBarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onMenuBarItemClick(OneBoxNewMenuBarEntity item, int position) {
        if (item == null) {
            return;
        }
        // Single-select: the index comes from the item's value, or -1 if it does not parse. If the
        // item is already selected it returns here, so the listener is not called and the list is
        // not redrawn.
        if (item.isSingleSelect()) {
            MenuBarAdapter.setSelectedIndex(adapter, SearchDataUtils.parseInt(-1, item.value));
            if (item != null && item.isSelected()) {
                return;
            }
            item.checked = "1";
        } else if (item.isMultiSelect()) {
            if (!item.isSelected()) {
                item.checked = "1";
                MenuBarAdapter.setSelectedIndex(adapter, 3);
            } else {
                // Clicking a multi-select item that is already selected switches the index: 3
                // becomes 2, and any other value becomes 3. checked keeps its value.
                MenuBarAdapter.setSelectedIndex(adapter, MenuBarAdapter.getSelectedIndex(adapter) == 3 ? 2 : 3);
            }
        } else {
            // Any other item toggles checked between "1" and empty and leaves the selected index
            // unchanged.
            String checked = item != null && item.isSelected() ? "" : "1";
            item.checked = checked;
        }

        if (MenuBarAdapter.getSelectListener(adapter) != null) {
            MenuBarAdapter.getSelectListener(adapter).onMenuBarItemClick(item, MenuBarAdapter.getSelectedIndex(adapter));
        }

        adapter.notifyDataSetChanged();
    }


}
