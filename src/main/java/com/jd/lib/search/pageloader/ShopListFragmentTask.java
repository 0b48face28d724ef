/*
 * Runnable that calls ShopListFragment.loadMore for action code 0 and stopLoadMore for any other
 * code. The constructor's code alone decides which of the two a posted task performs.
 */
package com.jd.lib.search.pageloader;

import com.jd.lib.search.searchshop.ShopListFragment;

public final class ShopListFragmentTask implements Runnable {
    public final int action;
    public final ShopListFragment fragment;

    public ShopListFragmentTask(ShopListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ShopListFragment.loadMore(fragment);
                return;
            default:
                ShopListFragment.stopLoadMore(fragment);
                return;
        }
    }
}
