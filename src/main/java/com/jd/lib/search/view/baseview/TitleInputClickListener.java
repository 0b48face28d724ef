/*
 * Sends the title view's keyword to the search listener as a keyword change when clicked; clicks
 * that ViewUtil.isFastClick flags are dropped.
 */
package com.jd.lib.search.view.baseview;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.util.ViewUtil;

/**
 * 点击后将当前关键词回调给搜索监听器。
 */
final class TitleInputClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleInputClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            // A null or empty keyword becomes an empty string, so the listener receives an empty
            // string instead of null.
            ProductListTitleView.searchListenerOf(titleView).onKeywordChanged(TextUtils.isEmpty(ProductListTitleView.keywordOf(titleView)) ? "" : ProductListTitleView.keywordOf(titleView));
        }
    }
}
