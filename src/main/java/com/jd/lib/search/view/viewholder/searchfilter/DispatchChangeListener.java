package com.jd.lib.search.view.viewholder.searchfilter;

import com.jd.lib.search.callback2.SelectedIndexListener;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

/** A dispatch place was picked in the drawer: the change goes to the drawer's presenter. */
final class DispatchChangeListener implements SelectedIndexListener {
    private final DispatchFilterHolder holder;
    private final SearchFilterFragment fragment;

    DispatchChangeListener(DispatchFilterHolder holder, SearchFilterFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        if (fragment != null && fragment.getSearchPresenter() != null) {
            fragment.getSearchPresenter().onIndexSelected(index);
        }
    }
}
