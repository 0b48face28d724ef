/*
 * Runnable that hands the controller's product list JSON and a stored position to the request
 * helper's executeAfterRequest.
 */
package com.jd.lib.search.productlist2;

/**
 * 页面位置更新任务
 */
final class PositionUpdateTask implements Runnable {
    final ProductListController controller;
    final int position;

    PositionUpdateTask(ProductListController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        // Does nothing when getProductListJson returns null. The JSON is read when the task runs,
        // not when it is built.
        if (controller.getSearchData().getProductListJson() != null) {
            controller.getSearchContext().getRequestHelper().executeAfterRequest(controller.getSearchData().getProductListJson(), position);
        }
    }
}
