/*
 * Listens for the sort popup closing. When the row it was built for is a sort tab holder, it
 * rotates that holder's arrow icon back. Any other kind of holder is ignored.
 */
package com.jd.lib.search.view.baseview.sort;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.filter.SortTabAdapter2;
import com.jd.lib.search.util.SearchPageUtils;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final RecyclerView.ViewHolder holder;

    PopupDismissListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss() {
        if (holder instanceof SortTabAdapter2.SortTabViewHolder) {
            SearchPageUtils.rotateIconBackward(((SortTabAdapter2.SortTabViewHolder) holder).iconView);
        }
    }
}
