package com.jd.lib.search.view.baseview.sort;

import androidx.recyclerview.widget.RecyclerView;

/** The converge list's category popup closed: its tab's arrow turns back. */
final class CategoryDismissListener extends ConvergeTabArrowDismissListener {
    CategoryDismissListener(ConvergeListSortTab tab, RecyclerView.ViewHolder holder) {
        super(holder);
    }
}
