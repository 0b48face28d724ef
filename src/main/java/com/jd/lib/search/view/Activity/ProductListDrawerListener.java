/*
 * Reacts to the filter drawer opening. It notifies the activity and shows its accessibility mask.
 * Only when the presenter has a filter fragment does it tell that fragment it is shown and report
 * the filter button.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.util.ViewUtil;

final class ProductListDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final ProductListActivity activity;

    ProductListDrawerListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        ProductListActivity.onFilterDrawerOpened(activity);
        ViewUtil.setVisible(ProductListActivity.getAccessibilityMaskView(activity));
        // Any exception from the fragment or the report is printed and swallowed, so opening the
        // drawer does not crash.
        try {
            if (activity.getPresenter().getFilterFragment() != null) {
                activity.getPresenter().getFilterFragment().onShown();
                ((ProductListMtaReporter) activity.getPresenter().getAdapter()).reportFilterButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
