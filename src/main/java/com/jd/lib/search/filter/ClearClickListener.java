/*
 * Forwards a tap on a CategoryAdapter's "more" row to onClear, reading the callback at click time
 * so a callback set after binding is used.
 */
package com.jd.lib.search.filter;

import android.view.View;

/**
 * “更多”视图的点击监听器
 */
final class ClearClickListener implements View.OnClickListener {
    final CategoryAdapter owner;

    ClearClickListener(CategoryAdapter owner) {
        this.owner = owner;
    }

    /**
     * 当视图被点击时调用的方法
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 获取回调接口实例并通知
        CategoryAdapter.CategoryCallback callback = CategoryAdapter.getCallback(owner);
        callback.onClear();
    }
}
