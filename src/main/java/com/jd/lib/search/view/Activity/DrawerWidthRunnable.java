/*
 * Resizes the filter menu in its drawer. When that view exists and its layout params are
 * DrawerLayout params, its width is set to the popup width and its top margin to the status bar
 * height, so the menu starts below the bar.
 */
package com.jd.lib.search.view.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.util.SearchViewUtils;

final class DrawerWidthRunnable implements Runnable {

    final ProductListActivity activity;

    DrawerWidthRunnable(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ProductListActivity.getFilterMenuView(activity) != null) {
            if (ProductListActivity.getFilterMenuView(activity).getLayoutParams() instanceof DrawerLayout.LayoutParams) {
                // 设置布局宽度和顶部边距
                DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) ProductListActivity.getFilterMenuView(activity).getLayoutParams();
                // The params object is changed in place and no layout request is made here, so the
                // new size shows on the next layout pass.
                lp.width = SearchViewUtils.getPopupWidth();
                lp.topMargin = LayoutConstants.statusBarHeight;
            }
        }
    }
}
