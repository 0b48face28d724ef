package com.jd.lib.search.core.listener;

/** What a page offers the fragments it hosts (filter drawer, category pages). */
public interface FragmentHostCallback {
    /** How much of the filter state a new result keeps (the pages keep it in an int). */
    final class RetainType {
        public static final int RETAIN_NONE = 0;
        public static final int RETAIN_BRAND = 1;
        public static final int RETAIN_ALL = 2;

        private RetainType() {
        }
    }

    /** A page load has been asked for and not started yet. */
    boolean isLoadingPending();

    void onBackPressed();
}
