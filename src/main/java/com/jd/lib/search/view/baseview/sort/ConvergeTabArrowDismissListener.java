package com.jd.lib.search.view.baseview.sort;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.util.FilterAnimationUtil;
import com.jd.lib.search.view.adapter.ConvergeSortTabAdapter;

/** A popup of the converge list's sort tabs closed: its tab's arrow turns back. The named listeners hand on here. */
class ConvergeTabArrowDismissListener implements PopupWindow.OnDismissListener {
    private final RecyclerView.ViewHolder holder;

    ConvergeTabArrowDismissListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        if (holder instanceof ConvergeSortTabAdapter.SortTabViewHolder) {
            FilterAnimationUtil.animate(((ConvergeSortTabAdapter.SortTabViewHolder) holder).iconView);
        }
    }
}
