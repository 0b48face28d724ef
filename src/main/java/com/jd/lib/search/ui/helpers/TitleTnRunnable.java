/*
 * Acts on a ProductListTitleTnView through its static methods, with the action picked by the mode
 * fixed at construction: mode 0 calls showChannelToast, and any other mode calls dismissToast.
 */
package com.jd.lib.search.ui.helpers;

import com.jd.lib.search.view.baseview.ProductListTitleTnView;

public final class TitleTnRunnable implements Runnable {

    public final int mode;

    public final ProductListTitleTnView view;

    public TitleTnRunnable(ProductListTitleTnView productListTitleTnView, int mode) {
        this.mode = mode;
        this.view = productListTitleTnView;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        if (currentMode == 0) {
            ProductListTitleTnView.showChannelToast(this.view);
        } else {
            ProductListTitleTnView.dismissToast(this.view);
        }
    }
}
