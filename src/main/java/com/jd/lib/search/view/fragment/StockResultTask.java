package com.jd.lib.search.view.fragment;

/**
 * Runs after the stock (address) second page returned: the filters are requested again for the
 * new address.
 */
final class StockResultTask implements Runnable {

    private final SearchFilterFragment fragment;

    StockResultTask(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.refreshFilterData();
        }
    }
}
