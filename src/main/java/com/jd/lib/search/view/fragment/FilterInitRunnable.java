/*
 * Refreshes the filter fragment's data and then tells its search presenter that index 6 is
 * selected, in that order.
 */
package com.jd.lib.search.view.fragment;

final class FilterInitRunnable implements Runnable {

    final SearchFilterFragment filterFragment;

    FilterInitRunnable(SearchFilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void run() {
        filterFragment.refreshFilterData();
        filterFragment.getSearchPresenter().onIndexSelected(6);
    }
}
