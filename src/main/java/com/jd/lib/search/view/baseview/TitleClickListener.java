/*
 * Turns a title click into onTipShow on the title view's search listener, passing the view's
 * current icon type; quick repeat clicks and a missing listener both skip the call.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

import com.jd.lib.search.util.ViewUtil;

final class TitleClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isFastClick()) {
            return;
        }
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            ProductListTitleView.searchListenerOf(titleView).onTipShow(ProductListTitleView.iconTypeOf(titleView));
        }
    }
}
