package com.jd.lib.search.filter;

import android.view.View;

/**
 * 重置过滤器的监听器
 * 实现了View.OnClickListener接口，用于在用户点击时触发重置操作
 */
final class FilterResetListener implements View.OnClickListener {
    final FilterAdapter2 owner;

    /**
     * 构造函数
     * @param owner FilterAdapter2对象，用于操作过滤器
     */
    FilterResetListener(FilterAdapter2 owner) {
        this.owner = owner;
    }

    /**
     * 当用户点击时调用的方法
     * @param v 被点击的View
     */
    @Override
    public final void onClick(View v) {
        FilterAdapter2 owner = this.owner;
        // Same as FilterClearListener: onMoreClick is called only when a listener is registered, and
        // otherwise the click is ignored.
        if (FilterAdapter2.getListener(owner) != null) {
            FilterAdapter2.getListener(owner).onMoreClick();
        }
    }
}
