/*
 * Carries one queued card call (api, method name and JSON params) together with the executor that
 * received it. When run, usually from the main looper, it hands the call back to that executor's
 * static runSearchAction, picked by dispatchType. The executors in this package post it with 1 for
 * the popup and 2 for the sort view.
 */
package com.jd.lib.search.view.photobuy.taroview;

import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

public final class TNDispatchTask implements Runnable {
    /**
     * All fields are final and set only in the constructor.
     */
    public final int dispatchType;
    public final TNApiExecutor callback;
    public final TNExternalApi api;
    public final String methodName;
    public final JSONObject params;

    public TNDispatchTask(TNApiExecutor executor, TNExternalApi api, String methodName, JSONObject params, int dispatchType) {
        this.dispatchType = dispatchType;
        this.callback = executor;
        this.api = api;
        this.methodName = methodName;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // callback must match the type: 0 for ContainerApiExecutor, 1 for the pull-down popup,
        // and any other value for the sort view. A mismatch throws ClassCastException.
        switch (this.dispatchType) {
            case 0:
                ContainerApiExecutor.runSearchAction((ContainerApiExecutor) this.callback, this.api, this.methodName, this.params);
                return;
            case 1:
                PopupLayerApiExecutor.runSearchAction((PopupLayerApiExecutor) this.callback, this.api, this.methodName, this.params);
                return;
            // Any value other than 0 or 1, such as the 2 that SortApiExecutor posts, ends up here.
            default:
                SortApiExecutor.runSearchAction((SortApiExecutor) this.callback, this.api, this.methodName, this.params);
                return;
        }
    }
}
