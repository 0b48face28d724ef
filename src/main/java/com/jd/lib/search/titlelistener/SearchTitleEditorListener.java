/*
 * Editor action listener that forwards only the IME action id and its title view to
 * SearchTitleView.onEditorAction, returning that result as whether the action was consumed; the
 * TextView and KeyEvent are not passed on.
 */
package com.jd.lib.search.titlelistener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jd.lib.search.view.baseview.search.SearchTitleView;

public final class SearchTitleEditorListener implements TextView.OnEditorActionListener {
    public final SearchTitleView titleView;

    public SearchTitleEditorListener(SearchTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchTitleView.onEditorAction(titleView, actionId);
    }


}
