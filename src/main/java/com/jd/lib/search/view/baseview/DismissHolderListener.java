/*
 * Restores a sort tab's arrow when its sort popup closes: ProductListSceneSortTab.showPopup
 * rotates the holder's sortIconView forward and attaches this listener, whose onDismiss rotates it
 * back; holders of any other type are ignored.
 */
package com.jd.lib.search.view.baseview;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.filter.SortTabAdapter;
import com.jd.lib.search.util.SearchPageUtils;

final class DismissHolderListener implements PopupWindow.OnDismissListener {
    final RecyclerView.ViewHolder holder;

    DismissHolderListener(final RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        if (holder instanceof SortTabAdapter.SortTabViewHolder) {
            SearchPageUtils.rotateIconBackward(((SortTabAdapter.SortTabViewHolder) holder).sortIconView);
        }
    }
}
