package com.jd.lib.search.view.baseview.sort;

import androidx.recyclerview.widget.RecyclerView;

/** The converge list's price section popup closed: its tab's arrow turns back. */
final class PriceSectionDismissListener extends ConvergeTabArrowDismissListener {
    PriceSectionDismissListener(ConvergeListSortTab tab, RecyclerView.ViewHolder holder) {
        super(holder);
    }
}
