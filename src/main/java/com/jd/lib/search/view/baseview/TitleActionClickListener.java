/*
 * On click, passes the title view's keyword to its search listener as a keyword change, after a
 * fast-click check and only when a listener is set.
 */
package com.jd.lib.search.view.baseview;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.util.ViewUtil;

/**
 * 点击后将当前关键词回调给搜索监听器。
 */
final class TitleActionClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleActionClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            // A null or empty keyword is normalised to an empty string before the callback.
            ProductListTitleView.searchListenerOf(titleView).onKeywordChanged(TextUtils.isEmpty(ProductListTitleView.keywordOf(titleView)) ? "" : ProductListTitleView.keywordOf(titleView));
        }
    }
}
