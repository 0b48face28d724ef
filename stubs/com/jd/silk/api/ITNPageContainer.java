// Stand-in for TaroNative's ITNPageContainer: a page of cards with its page script. It makes the card
// containers; the script hooks (before/after request and render, script methods) answer as a page
// without a script would: the data stays as it is.
package com.jd.silk.api;

import com.jd.taronative.api.TNContainerConfig;
import com.jd.taronative.api.interfaces.IBridgeProcessor;

import org.json.JSONObject;

public interface ITNPageContainer {
    enum LifecycleEvent {
        PAGE_ON_SHOW,
        PAGE_ON_HIDE
    }

    ITNCardContainer createCardContainer(TNContainerConfig config);

    void triggerLifecycle(LifecycleEvent event);

    void beforeRequest(JSONObject data, IBridgeProcessor.IBridgeCallback callback);

    void afterRequest(JSONObject data, IBridgeProcessor.IBridgeCallback callback);

    void beforeRender(JSONObject data, IBridgeProcessor.IBridgeCallback callback);

    void afterRender(JSONObject data, IBridgeProcessor.IBridgeCallback callback);

    void executeJSMethod(String method, ITNExecuteJSResult result, int intervalDuration, int maxExecuteTimes, Object... args);
}
