/*
 * Sends the title view's keyword to its search listener as a keyword change on click, dropping
 * clicks that ViewUtil.isFastClick flags.
 */
package com.jd.lib.search.view.baseview;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.util.ViewUtil;

/**
 * 点击后将当前关键词回调给搜索监听器。
 */
final class TitleSearchClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleSearchClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            // Null or empty keywords reach the listener as an empty string, matching the other
            // keyword click listeners.
            ProductListTitleView.searchListenerOf(titleView).onKeywordChanged(TextUtils.isEmpty(ProductListTitleView.keywordOf(titleView)) ? "" : ProductListTitleView.keywordOf(titleView));
        }
    }
}
