package com.jd.lib.search.core.listener;

/** What a page offers the fragments it hosts (filter drawer, category pages). */
public interface FragmentHostCallback {
    /** How much of the filter state a new result keeps. */
    enum RetainType {
        RETAIN_NONE,
        RETAIN_ALL
    }

    /** A page load has been asked for and not started yet. */
    boolean isLoadingPending();

    void onBackPressed();
}
