package com.jd.lib.search.view.baseview.sort;

import androidx.recyclerview.widget.RecyclerView;

/** The converge list's composite sort popup closed: its tab's arrow turns back. */
final class CompositeDismissListener extends ConvergeTabArrowDismissListener {
    CompositeDismissListener(ConvergeListSortTab tab, RecyclerView.ViewHolder holder) {
        super(holder);
    }
}
