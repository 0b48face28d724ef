package com.jd.lib.search.callback2;

import org.json.JSONObject;

/**
 * What the search entry page (SearchActivity) offers the views and callbacks it hands itself to:
 * its title view (back, submit) and the Taro page's callback (a search result as JSON), and the
 * dark-mode observer (restyle).
 */
public interface SearchActivityBase {

    /** Leaves the entry page. */
    void goBack();

    /** Opens the result list for the JSON a Taro search page sends back (its "keyword" and filters). */
    void onJsonResult(JSONObject param);

    /** Restyles the page after a dark-mode change. */
    void applyTheme();

    /** Submits a keyword: opens the result list for it and closes the entry page. */
    void submitSearch(String key);
}
