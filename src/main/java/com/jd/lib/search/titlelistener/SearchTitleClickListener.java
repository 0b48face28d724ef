/*
 * Click listener that maps its action code to a static SearchTitleView handler with the held title
 * view: 0 calls onBackClick, 1 calls clearText, 2 calls onCameraClick, and any other value calls
 * performSearch.
 */
package com.jd.lib.search.titlelistener;

import android.view.View;

import com.jd.lib.search.view.baseview.search.SearchTitleView;

public final class SearchTitleClickListener implements View.OnClickListener {
    public final int action;
    public final SearchTitleView titleView;

    public SearchTitleClickListener(SearchTitleView titleView, int action) {
        this.action = action;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                SearchTitleView.onBackClick(titleView);
                break;
            case 1:
                SearchTitleView.clearText(titleView);
                break;
            case 2:
                SearchTitleView.onCameraClick(titleView);
                break;
            default:
                SearchTitleView.performSearch(titleView);
        }
    }


}
