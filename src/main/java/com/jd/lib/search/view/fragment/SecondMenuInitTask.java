package com.jd.lib.search.view.fragment;

import android.view.ViewGroup;

/**
 * Sizes the second-level filter menu once it is laid out: as wide as the drawer that holds it.
 */
final class SecondMenuInitTask implements Runnable {

    private final SearchFilterFragment fragment;

    SecondMenuInitTask(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.secondFilterMenu == null || fragment.getView() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = fragment.secondFilterMenu.getLayoutParams();
        if (lp != null && fragment.getView().getWidth() > 0) {
            lp.width = fragment.getView().getWidth();
            fragment.secondFilterMenu.setLayoutParams(lp);
        }
    }
}
