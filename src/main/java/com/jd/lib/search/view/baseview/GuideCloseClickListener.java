/*
 * Reports a close click on the shopping guide title as onLoadEnd to the guide view's search
 * listener, skipping the call when no listener is set.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

final class GuideCloseClickListener implements View.OnClickListener {

    private final SearchShoppingGuideTitleView guideView;

    GuideCloseClickListener(SearchShoppingGuideTitleView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        if (SearchShoppingGuideTitleView.getSearchListener(guideView) != null) {
            SearchShoppingGuideTitleView.getSearchListener(guideView).onLoadEnd();
        }
    }
}
