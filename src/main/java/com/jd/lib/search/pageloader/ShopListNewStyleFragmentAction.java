/*
 * Rx Action1 that routes an emitted value to a static handler of ShopListNewStyleFragment by the
 * action code given at construction. Code 0 passes a shop List to onShopsLoaded, 1 passes a
 * JDJSONObject to showEmptyWithData, and 2 passes a List to appendShops; the cast for each code
 * must match the emitted type.
 */
package com.jd.lib.search.pageloader;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.searchshop.ShopListNewStyleFragment;

import java.util.List;

import rx.functions.Action1;

public final class ShopListNewStyleFragmentAction implements Action1 {
    public final int action;
    public final ShopListNewStyleFragment fragment;

    public ShopListNewStyleFragmentAction(ShopListNewStyleFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object args) {
        switch (action) {
            case 0:
                ShopListNewStyleFragment.onShopsLoaded(fragment, (List) args);
                return;
            case 1:
                ShopListNewStyleFragment.showEmptyWithData(fragment, (JDJSONObject) args);
                return;
            case 2:
                ShopListNewStyleFragment.appendShops(fragment, (List) args);
                return;
            // Any other code still casts the value to JDJSONObject before scheduleScrollCheck
            // runs, although the object is never read.
            default:
                JDJSONObject singleton = (JDJSONObject) args;
                ShopListNewStyleFragment.scheduleScrollCheck(fragment);
        }
    }
}
