/*
 * Hands filter button clicks to the product list activity, passing along the scene sort tab given
 * at construction so the activity knows which tab raised the event.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * 筛选按钮点击监听器，需要通知Activity处理筛选按钮点击事件。
 */
final class FilterButtonClickListener implements View.OnClickListener {

    // Activity引用，用于通知筛选按钮点击事件
    private final ProductListActivity activity;
    // 场景化排序Tab视图引用
    private final ProductListSceneSortTab sortTab;

    /**
     * Either argument may be null; a null activity makes clicks do nothing.
     */
    FilterButtonClickListener(ProductListSceneSortTab sortTab, ProductListActivity activity) {
        this.sortTab = sortTab;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 通知Activity处理筛选按钮点击事件
        if (activity != null) {
            activity.handleFilterBtnClick(sortTab);
        }
    }
}
