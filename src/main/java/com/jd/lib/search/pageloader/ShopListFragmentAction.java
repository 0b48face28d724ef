/*
 * Rx Action1 that passes an emitted value to one ShopListFragment static handler, chosen by the
 * action code fixed at construction. Code 0 sends a List to onShopsLoaded, 1 sends a JDJSONObject
 * to showEmptyWithData, and 2 sends a List to appendShops.
 */
package com.jd.lib.search.pageloader;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.searchshop.ShopListFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShopListFragmentAction implements Action1 {
    public final int action;
    public final ShopListFragment fragment;

    public ShopListFragmentAction(ShopListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object args) {
        switch (action) {
            case 0:
                ShopListFragment.onShopsLoaded(fragment, (List) args);
                return;
            case 1:
                ShopListFragment.showEmptyWithData(fragment, (JDJSONObject) args);
                return;
            case 2:
                ShopListFragment.appendShops(fragment, (List) args);
                return;
            // Any other code casts the value to JDJSONObject before calling scheduleScrollCheck,
            // so the value must be of that type even though its content is unused.
            default:
                JDJSONObject singleton = (JDJSONObject) args;
                ShopListFragment.scheduleScrollCheck(fragment);
        }
    }
}
