/*
 * Sets the accessibility mask view's width to a fifth of the app width, when the view exists and
 * its layout params are FrameLayout params.
 */
package com.jd.lib.search.view.Activity;

import android.widget.FrameLayout;

import com.jd.lib.search.util.DisplayUtil;

final class FrameWidthRunnable implements Runnable {

    final ProductListActivity activity;

    FrameWidthRunnable(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ProductListActivity.getAccessibilityMaskView(activity) != null) {
            if (ProductListActivity.getAccessibilityMaskView(activity).getLayoutParams() instanceof FrameLayout.LayoutParams) {
                // 设置布局宽度为应用宽度的 20%
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ProductListActivity.getAccessibilityMaskView(activity).getLayoutParams();
                // The product is truncated toward zero: an app width of 1081 px gives 216.2,
                // stored as 216.
                lp.width = (int) (DisplayUtil.getAppWidth() * 0.2F);
            }
        }
    }
}
