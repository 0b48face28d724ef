/*
 * Handles a tap on an item in the sort tab's popup. It shows the item's text as the tab's sort
 * name, closes the activity's popups and passes the adapter's selected sort entity to
 * SceneSortPresenter. It then saves any pending location or LBS address before dismissing the
 * address bubble.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.widget.PopupWindow;

import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;

final class PopupItemClickListener implements View.OnClickListener {
    final SortTabAdapter.SortTabViewHolder holder;
    final String value;
    final SortTabAdapter adapter;

    PopupItemClickListener(SortTabAdapter sortTabAdapter, SortTabAdapter.SortTabViewHolder sortTabViewHolder, String itemText) {
        adapter = sortTabAdapter;
        holder = sortTabViewHolder;
        value = itemText;
    }

    @Override
    public final void onClick(View v) {
        // The casts below need the adapter's context to be a ProductListActivity and its expose
        // callback a SceneSortPresenter; otherwise they throw ClassCastException.
        ViewUtil.setTextSafe(SortTabAdapter.SortTabViewHolder.getSortNameView(holder), value);
        ((ProductListActivity) SortTabAdapter.getContext(adapter)).closePopups();
        ((SceneSortPresenter) SortTabAdapter.getExposeCallback(adapter)).onSortSelected(SortTabAdapter.getSelectedSortEntity(adapter));
        // A pending location takes priority over an LBS address, and each is cleared after saving
        // so it is stored only once. The bubble is dismissed on every branch.
        if (SortTabAdapter.getLocation(adapter) != null) {
            AddressHelper.saveLocation(SortTabAdapter.getLocation(adapter));
            SortTabAdapter.setLocation(adapter, null);
            ((PopupWindow) adapter.addressBubble).dismiss();
        } else if (SortTabAdapter.getLbsAddress(adapter) != null) {
            AddressHelper.saveLbsAddress(SortTabAdapter.getLbsAddress(adapter));
            SortTabAdapter.clearLbsAddress(adapter);
            ((PopupWindow) adapter.addressBubble).dismiss();
        } else {
            ((PopupWindow) adapter.addressBubble).dismiss();
        }
    }
}
