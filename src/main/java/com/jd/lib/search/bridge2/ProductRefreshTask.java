/*
 * Runnable that, when run, hands the captured JSON parameters to the dispatcher's presenter
 * through applyCarModel.
 */
package com.jd.lib.search.bridge2;

import org.json.JSONObject;

final class ProductRefreshTask implements Runnable {
    final NativeEventDispatcher owner;
    final JSONObject params;

    ProductRefreshTask(NativeEventDispatcher owner, JSONObject params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        NativeEventDispatcher.getPresenter(owner).applyCarModel(params);
    }
}
