/*
 * Bridges calls from the TN card inside the pull-down popup to the popup's
 * ITaroViewMethodExecutor. execute takes the first JSON object from the arguments, posts a
 * TNDispatchTask of type 1 to the main looper so that executeSearchAction runs later, and returns
 * the synchronous result of onExecuteTnMethodWithoutCheckThread straight away, both tagged with
 * the popup's floor id.
 */
package com.jd.lib.search.view.photobuy.taroview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class PopupLayerApiExecutor implements TNApiExecutor {
    final SearchPopupLayerTNView view;

    PopupLayerApiExecutor(SearchPopupLayerTNView view) {
        this.view = view;
    }

    /**
     * Static entry point that TNDispatchTask uses for type 1 to reach the private method below.
     */
    public static void runSearchAction(PopupLayerApiExecutor executor, TNExternalApi api, String methodName, JSONObject params) {
        executor.executeQueuedSearchAction(api, methodName, params);
    }

    @Override // com.jd.lib.search.tn2.TNApiExecutor
    public Object execute(WeakReference<Activity> weakReference, TNExternalApi api, String methodName, Object... args) {
        JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(args);
        if (view.taroViewMethodExecutor != null) {
            // The task is queued before the synchronous call returns, so the search action always
            // runs after this method has returned, even when execute is already on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(new TNDispatchTask(this, api, methodName, jsonObject, 1));
            return view.taroViewMethodExecutor.onExecuteTnMethodWithoutCheckThread(api, methodName, jsonObject, view.getFloorId());
        }
        return null;
    }

    @Override // com.jd.lib.search.tn2.TNApiExecutor
    public Object executeWithoutCheckThread(WeakReference weakReference, TNExternalApi api, String methodName, Object... args) {
        // Does nothing and returns null.
        return null;
    }

    private void executeQueuedSearchAction(TNExternalApi api, String methodName, JSONObject jsonObject) {
        // taroViewMethodExecutor is read again when the task runs; execute checked it for null
        // only at posting time.
        view.taroViewMethodExecutor.executeSearchAction(api, methodName, jsonObject, view.getFloorId());
    }
}
