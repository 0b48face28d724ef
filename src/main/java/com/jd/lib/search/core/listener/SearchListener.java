package com.jd.lib.search.core.listener;

/**
 * Host of the search-history views (view/baseview/search/BaseSearchHistoryView and its subclasses):
 * the actions their history and hot-word taps ask for.
 */
public interface SearchListener {
    /** The user confirmed clearing the search history. */
    void clearSearchHistory();

    /**
     * A history or hot word was tapped; the host searches for it. The two flags are passed as the
     * views give them (history and hot-word taps both pass true, true).
     *
     * @param word the tapped word
     */
    void onItemClick(String word, boolean first, boolean second);

    /** The soft keyboard / input panel should close (the list was scrolled or touched). */
    void hideInputPlate();
}
