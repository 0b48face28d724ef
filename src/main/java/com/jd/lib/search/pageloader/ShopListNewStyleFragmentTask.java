/*
 * Runnable for ShopListNewStyleFragment: action 0 triggers loadMore and every other value triggers
 * stopLoadMore. The code passed to the constructor alone selects which one runs when the task is
 * posted.
 */
package com.jd.lib.search.pageloader;

import com.jd.lib.search.searchshop.ShopListNewStyleFragment;

public final class ShopListNewStyleFragmentTask implements Runnable {
    public final int action;
    public final ShopListNewStyleFragment fragment;

    public ShopListNewStyleFragmentTask(ShopListNewStyleFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ShopListNewStyleFragment.loadMore(fragment);
                return;
            default:
                ShopListNewStyleFragment.stopLoadMore(fragment);
        }
    }
}
