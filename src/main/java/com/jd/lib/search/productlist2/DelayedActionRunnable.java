/*
 * Wraps a deferred call into ProductListController as a Runnable, so it can be posted and later
 * run against the stored owner.
 */
package com.jd.lib.search.productlist2;

/**
 * 按动作标记分发到 ProductListController 的任务。
 */
public final class DelayedActionRunnable implements Runnable {

    public final int action; // 动作标记
    public final ProductListController owner;

    public DelayedActionRunnable(ProductListController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ProductListController.handleDelayedOpen(owner);
                break;
            // Every action other than 0 runs the init handler.
            default:
                ProductListController.handleDelayedInit(owner);
                break;
        }
    }
}
