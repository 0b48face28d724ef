package com.jd.lib.search.view.fragment;

final class FilterInitRunnable implements Runnable {

    final SearchFilterFragment filterFragment;

    FilterInitRunnable(SearchFilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void run() {
        filterFragment.refreshFilterView();
        filterFragment.getFilterDraw().setMode(6);
    }
}
