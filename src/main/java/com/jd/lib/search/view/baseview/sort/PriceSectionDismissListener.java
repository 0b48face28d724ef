package com.jd.lib.search.view.baseview.sort;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.util.FilterAnimationUtil;
import com.jd.lib.search.view.adapter.ConvergeSortTabAdapter;

/** The converge list's price section popup closed: its tab's arrow turns back. */
final class PriceSectionDismissListener implements PopupWindow.OnDismissListener {
    private final ConvergeListSortTab tab;
    private final RecyclerView.ViewHolder holder;

    PriceSectionDismissListener(ConvergeListSortTab tab, RecyclerView.ViewHolder holder) {
        this.tab = tab;
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        if (holder instanceof ConvergeSortTabAdapter.SortTabViewHolder) {
            FilterAnimationUtil.animate(((ConvergeSortTabAdapter.SortTabViewHolder) holder).iconView);
        }
    }
}
