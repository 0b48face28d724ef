/*
 * Click listener whose only action, when the title view has a search listener, is calling getClass
 * on that listener and discarding the result.
 */
package com.jd.lib.search.view.baseview;

import android.view.View;

final class TitleNoOpClickListener implements View.OnClickListener {

    private final ProductListTitleView titleView;

    TitleNoOpClickListener(ProductListTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (ProductListTitleView.searchListenerOf(titleView) != null) {
            ProductListTitleView.searchListenerOf(titleView).getClass();
        }
    }
}
