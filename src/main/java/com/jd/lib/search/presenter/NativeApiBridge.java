/*
 * Routes calls from a Taro native renderer into the presenter's API helper, taking the first JSON
 * object among the varargs as the call's arguments. The checked path dispatches an event and
 * returns null, so any answer must reach the renderer through the passed api. The unchecked path
 * returns the helper's queried info directly to the caller.
 */
package com.jd.lib.search.presenter;

import android.app.Activity;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Bridges native API invocations from a Taro renderer into the outer
 * ProductListPresenter's API helper, relaying both the asynchronous and the
 * synchronous call variants.
 */
final class NativeApiBridge implements TNApiExecutor {

    final ProductListPresenter presenter;

    NativeApiBridge(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object execute(WeakReference<Activity> activity, TNExternalApi api, String apiName, Object... params) {
        JSONObject args = (JSONObject) BridgeArgs.getFirstJsonObject(params);
        // The null last argument is passed through unchanged.
        this.presenter.getApiHelper().dispatchEvent(apiName, args, api, null);
        return null;
    }

    @Override
    public final Object executeWithoutCheckThread(WeakReference<Activity> activity, TNExternalApi api, String apiName, Object... params) {
        JSONObject args = (JSONObject) BridgeArgs.getFirstJsonObject(params);
        return this.presenter.getApiHelper().queryNativeInfo(apiName, args);
    }
}
