package com.jd.lib.search.filter;

import android.view.View;

/**
 * 清除过滤器选择的监听器
 * 实现View.OnClickListener接口，用于处理点击事件
 */
final class FilterClearListener implements View.OnClickListener {
    final FilterAdapter2 owner;

    /**
     * 构造函数
     * @param owner FilterAdapter2的实例，用于获取监听器并执行清除操作
     */
    FilterClearListener(FilterAdapter2 owner) {
        this.owner = owner;
    }

    /**
     * 当清除按钮被点击时触发此方法
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // With no listener registered the click is ignored. Otherwise only onMoreClick (the reset entry) is called.
        if (FilterAdapter2.getListener(owner) != null) {
            FilterAdapter2.getListener(owner).onMoreClick();
        }
    }
}
