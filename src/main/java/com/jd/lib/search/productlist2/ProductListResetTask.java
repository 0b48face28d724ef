/*
 * Runnable that HeaderBehaviorUtils.refreshListState queues to reset the product list's behavior
 * state later.
 */
package com.jd.lib.search.productlist2;

import android.content.Context;

import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;

/**
 * 列表状态重置任务
 * <p>调用 RecyclerViewBehavior 重置列表状态。</p>
 */
final class ProductListResetTask implements Runnable {
    final Context context;

    ProductListResetTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Any context other than a ProductListActivity makes the task do nothing. The type check
        // happens when the task runs.
        if (context instanceof ProductListActivity) {
            RecyclerViewBehavior.resetListState((ProductListActivity) context, false);
        }
    }
}
