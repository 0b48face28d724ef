/*
 * Handles a checked change on a style-2 row of FilterAdapter2 by reporting it with the pair list
 * and the position captured at bind time, then recoloring the row through applyStyle2Colors.
 */
package com.jd.lib.search.filter;

import android.widget.CompoundButton;

final class Style2CheckedListener
    implements CompoundButton.OnCheckedChangeListener {
    final FilterAdapter2 owner;
    final int position;
    final FilterAdapter2.Style2ViewHolder holder;

    Style2CheckedListener(FilterAdapter2 owner, int position, FilterAdapter2.Style2ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    /**
     * 当布局选中状态发生改变时调用。
     *
     * @param buttonView 视图
     * @param isChecked 是否选中
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 设置选中状态
        buttonView.setChecked(isChecked);
        // 通知监听器选中状态已改变
        FilterAdapter2 owner = this.owner;
        // Recoloring sits inside this check, so without a listener the row keeps its old colors;
        // the colors use the box's state after the listener has run.
        if (FilterAdapter2.getListener(owner) != null) {
            FilterAdapter2.getListener(owner).onItemChecked(buttonView, FilterAdapter2.getPairList(owner), this.position, isChecked);
            FilterAdapter2.applyStyle2Colors(owner, holder, buttonView.isChecked());
        }
    }
}
