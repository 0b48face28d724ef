/*
 * Handles a click on a sort option: shows the option's text on the tab, closes the activity's
 * popups, notifies the sort presenter, then saves any pending address and dismisses the bubble
 * popup. The host context must be a ProductListActivity and the sort listener a
 * ProductListSortPresenter, because both are cast.
 */
package com.jd.lib.search.filter;

import android.view.View;
import android.widget.PopupWindow;

import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;

final class SortItemClickListener2 implements View.OnClickListener {
    final String value;
    final SortTabAdapter2.SortTabViewHolder holder;
    final SortTabAdapter2 owner;

    SortItemClickListener2(SortTabAdapter2 owner, SortTabAdapter2.SortTabViewHolder holder, String value) {
        this.owner = owner;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        // ①设置选中文本
        ViewUtil.setTextSafe(holder.getNameView(), value);
        // ②关闭菜单
        ((ProductListActivity) owner.getContext()).closePopups();
        // ③事件选中
        ((ProductListSortPresenter) owner.getSortListener()).onSortTabChanged(owner.getSelectedSortEntity());
        // 地址

        if (owner.getLocation() != null) {
            // A pending location wins over a pending LBS address; saving and then clearing it
            // means a later click does not save it again.
            AddressHelper.saveLocation(owner.getLocation());
            owner.setLocation(null);
            ((PopupWindow) owner.bubblePopup).dismiss();
        } else if (owner.getLbsAddress() != null) {
            // Reached only when no location is pending; the LBS address is saved once and cleared
            // the same way.
            AddressHelper.saveLbsAddress(owner.getLbsAddress());
            owner.clearLbsAddress();
            ((PopupWindow) owner.bubblePopup).dismiss();
        } else {
            ((PopupWindow) owner.bubblePopup).dismiss();
        }
    }
}
