package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * The filter button at the end of the scene sort tab: a tap opens the page's filter as the filter
 * sort entry (type "3") does.
 */
final class FilterClickListener implements View.OnClickListener {

    private final ProductListSceneSortTab sortTab;

    private final ProductListActivity activity;

    FilterClickListener(ProductListSceneSortTab sortTab, ProductListActivity activity) {
        this.sortTab = sortTab;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity == null || ViewUtil.isFastClick()) {
            return;
        }
        activity.handleFilterBtnClick(sortTab);
    }
}
