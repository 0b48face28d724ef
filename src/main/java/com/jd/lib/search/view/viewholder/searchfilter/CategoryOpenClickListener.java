package com.jd.lib.search.view.viewholder.searchfilter;

import android.view.View;

import com.jd.lib.search.core.util.ViewUtils;

/** A tap on the category row's header folds or unfolds the category grid. */
final class CategoryOpenClickListener implements View.OnClickListener {
    private final CategoryFilterHolder holder;

    CategoryOpenClickListener(CategoryFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.toggleOpen()) {
            ViewUtils.setArrowExpanded(holder.arrowIcon);
        } else {
            ViewUtils.setArrowCollapsed(holder.arrowIcon);
        }
    }
}
