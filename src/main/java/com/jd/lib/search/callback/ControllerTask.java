package com.jd.lib.search.callback;

import com.jd.lib.search.productlist2.ProductListController;

/**
 * The result callback the product list controller hands to a tab jump: a failed jump (result code
 * other than 0) shows the controller's error tip as a toast. type tells which jump it is for.
 */
public class ControllerTask {
    private final ProductListController controller;
    private final String message;
    public final int type;

    public ControllerTask(ProductListController controller, String message, int type) {
        this.controller = controller;
        this.message = message;
        this.type = type;
    }

    public void onResult(int resultCode) {
        if (resultCode != 0 && controller != null && message != null && !message.isEmpty()) {
            ProductListController.showToast(controller, message);
        }
    }
}
