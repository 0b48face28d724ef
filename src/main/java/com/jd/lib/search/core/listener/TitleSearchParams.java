package com.jd.lib.search.core.listener;

/** What a search title asks of its page: suggestions for the text typed, and a search with the text submitted. */
public interface TitleSearchParams {
    void onInputChanged(String text);

    void onSearch(String keyword);
}
