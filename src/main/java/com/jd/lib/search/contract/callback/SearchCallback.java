package com.jd.lib.search.contract.callback;

/**
 * Host of the search page's history and regular-buy views (view/baseview/search/NewSearchShowView,
 * SearchHistoryTagView, RegularBuyView).
 */
public interface SearchCallback {
    /** The edit (delete) icon of the search history was tapped: the history goes into edit mode. */
    void onHistoryEditClick();

    /** The regular-buy entry was bound and shown. */
    void onRegularBuyShown();
}
