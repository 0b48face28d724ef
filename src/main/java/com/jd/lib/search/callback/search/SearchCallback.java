package com.jd.lib.search.callback.search;

/** Reports of the suggestion list: the query of a suggestion tapped. */
public interface SearchCallback {
    void reportTipQuery(String query);
}
