/*
 * Runnable that wraps the controller's runJsAfterRender so it can be posted and run later.
 */
package com.jd.lib.search.productlist2;

/**
 * 视图更新任务
 */
final class ViewUpdateTask implements Runnable {
    final ProductListController controller;

    ViewUpdateTask(ProductListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ProductListController.runJsAfterRender(controller);
    }
}
