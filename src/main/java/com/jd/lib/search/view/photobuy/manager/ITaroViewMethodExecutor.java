package com.jd.lib.search.view.photobuy.manager;

import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

/**
 * Handles the methods a TN view calls on its host page: search actions (run on the UI thread by
 * the implementations) and other methods that answer on the calling thread.
 */
public interface ITaroViewMethodExecutor {
    void executeSearchAction(TNExternalApi api, String action, JSONObject params, String requestId);

    Object onExecuteTnMethodWithoutCheckThread(TNExternalApi api, String action, JSONObject params, String requestCode);
}
