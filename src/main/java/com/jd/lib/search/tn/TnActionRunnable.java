/*
 * Carries one TN action call so TnApiProcessor can post it to the activity's UI thread. When run,
 * it passes the action name, params, external API and product JSON to the callback's
 * executeTNAction.
 */
package com.jd.lib.search.tn;

import com.jd.lib.search.callback2.TnActionCallback;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

public final class TnActionRunnable implements Runnable {
    public final TnApiProcessor apiProcessor;
    public final String actionName;
    /**
     * The same JSONObject instance that TnApiProcessor also passes to its direct call, so both
     * calls see any change either one makes.
     */
    public final JSONObject params;
    public final TnActionCallback callback;
    public final TNExternalApi api;
    /**
     * Holds the bound item under the key product when that item is a WareInfoBean; otherwise it is
     * an empty object.
     */
    public final JSONObject productJson;
    public final Object[] args;


    public TnActionRunnable(
        final TnApiProcessor apiProcessor,
        final String actionName,
        final JSONObject params,
        final TnActionCallback callback,
        final TNExternalApi api,
        final JSONObject productJson,
        final Object[] args) {
        super();
        this.apiProcessor = apiProcessor;
        this.actionName = actionName;
        this.params = params;
        this.callback = callback;
        this.api = api;
        this.productJson = productJson;
        this.args = args;
    }

    @Override
    public final void run() {
        // With no callback, running the task does nothing.
        final TnActionCallback callback = this.callback;
        if (callback != null) {
            callback.executeTNAction(this.actionName, this.params, this.api, this.productJson);
        }
    }
}
