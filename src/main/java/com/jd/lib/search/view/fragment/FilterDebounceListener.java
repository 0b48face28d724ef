package com.jd.lib.search.view.fragment;

import com.jd.lib.search.view.baseview.DebouncingDrawerLayout;

/**
 * Holds back touches on the filter drawer while its loading layout is shown.
 */
final class FilterDebounceListener implements DebouncingDrawerLayout.DebounceListener {

    private final SearchFilterFragment fragment;

    FilterDebounceListener(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldBlockTouch() {
        return fragment.isLoadingVisible();
    }
}
