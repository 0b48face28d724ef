package com.jd.lib.search.view.photobuy.taroview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.lib.search.accessibility.BridgeArgs;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The TN container floor's executor in its dispatch-task form (TNDispatchTask type 0): a template's
 * action runs on the main thread as a search action tagged with the floor's id.
 */
class ContainerApiExecutor implements TNApiExecutor {
    final BaseTNContainerView view;

    ContainerApiExecutor(BaseTNContainerView view) {
        this.view = view;
    }

    /** Static entry point used by TNDispatchTask for dispatch type 0. */
    public static void runSearchAction(ContainerApiExecutor executor, TNExternalApi api, String methodName, JSONObject params) {
        BaseTNContainerView view = executor.view;
        if (view.taroViewMethodExecutor != null) {
            view.taroViewMethodExecutor.executeSearchAction(api, methodName, params, view.getFloorId());
        }
    }

    @Override
    public Object execute(WeakReference<Activity> weakReference, TNExternalApi api, String methodName, Object... args) {
        JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(args);
        if (view.taroViewMethodExecutor != null) {
            new Handler(Looper.getMainLooper()).post(new TNDispatchTask(this, api, methodName, jsonObject, 0));
        }
        return null;
    }

    @Override
    public Object executeWithoutCheckThread(WeakReference weakReference, TNExternalApi api, String methodName, Object... args) {
        JSONObject jsonObject = (JSONObject) BridgeArgs.getFirstJsonObject(args);
        if (view.taroViewMethodExecutor != null) {
            return view.taroViewMethodExecutor.onExecuteTnMethodWithoutCheckThread(api, methodName, jsonObject, view.getFloorId());
        }
        return null;
    }
}
