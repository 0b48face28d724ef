/*
 * Sends the guide view's keyword to its search listener as a keyword change, ignoring clicks for
 * which ViewUtil.isFastClick returns true.
 */
package com.jd.lib.search.view.baseview;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.util.ViewUtil;

final class GuideSearchClickListener implements View.OnClickListener {

    private final SearchShoppingGuideTitleView guideView;

    GuideSearchClickListener(SearchShoppingGuideTitleView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (SearchShoppingGuideTitleView.getSearchListener(guideView) != null) {
            // TextUtils.isEmpty is true for null as well, so a missing keyword is sent as an empty
            // string rather than null.
            SearchShoppingGuideTitleView.getSearchListener(guideView).onKeywordChanged(TextUtils.isEmpty(SearchShoppingGuideTitleView.getKeyword(guideView)) ? "" : SearchShoppingGuideTitleView.getKeyword(guideView));
        }
    }
}
