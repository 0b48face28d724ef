/*
 * Runnable that asks a list adapter to rebind one position with the "strTagBrowsed" payload, so
 * the bound holder can update just that part of the item.
 */
package com.jd.lib.search.productlist2;

import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;

/**
 * 浏览标签刷新任务
 * <p>刷新指定位置的浏览标签。</p>
 */
final class BrowseTagRefreshTask implements Runnable {
    final BaseMultiItemQuickAdapter adapter;
    final int position;

    BrowseTagRefreshTask(BaseMultiItemQuickAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // A null adapter turns the task into a no-op.
        if (adapter != null)
            adapter.notifyItemChanged(position, "strTagBrowsed");
    }
}
