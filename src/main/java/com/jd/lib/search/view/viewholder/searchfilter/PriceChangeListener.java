package com.jd.lib.search.view.viewholder.searchfilter;

import com.jd.lib.search.callback2.SimpleCallback;

/** A price was typed or picked in the drawer: the result count is requested again. */
final class PriceChangeListener implements SimpleCallback {
    private final PriceFilterHolder holder;

    PriceChangeListener(PriceFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRefresh() {
        if (holder.fragment != null && holder.fragment.getSearchPresenter() != null) {
            holder.fragment.getSearchPresenter().onIndexSelected(6);
        }
    }
}
