/*
 * Stand-in for the host's page container factory (com.weltetia.common.corepage.core.TncFactory):
 * makes a TaroNative page container (TNPageContainer) for the config and hands it out as an ITnc;
 * page data handed to it is for the page script, which the stand-in page doesn't run, so it isn't kept.
 */
package com.weltetia.common.corepage.core;

import com.jd.silk.api.ITNCardContainer;
import com.jd.silk.api.ITNExecuteJSResult;
import com.jd.silk.api.ITNPageContainer;
import com.jd.silk.api.TNPageContainer;
import com.jd.silk.api.TNPageContainerConfig;
import com.jd.taronative.api.TNContainerConfig;
import com.jd.taronative.api.interfaces.IBridgeProcessor;

import org.json.JSONObject;

public class TncFactory {
    public static ITnc createTnc(TNPageContainerConfig config) {
        return new Tnc(TNPageContainer.Companion.createPageContainer(config));
    }

    /** The page container, passed through. */
    private static final class Tnc implements ITnc {
        private final ITNPageContainer page;

        Tnc(ITNPageContainer page) {
            this.page = page;
        }

        @Override
        public void setPageData(String key, String data) {
        }

        @Override
        public ITNCardContainer createCardContainer(TNContainerConfig config) {
            return page.createCardContainer(config);
        }

        @Override
        public void triggerLifecycle(LifecycleEvent event) {
            page.triggerLifecycle(event);
        }

        @Override
        public void beforeRequest(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
            page.beforeRequest(data, callback);
        }

        @Override
        public void afterRequest(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
            page.afterRequest(data, callback);
        }

        @Override
        public void beforeRender(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
            page.beforeRender(data, callback);
        }

        @Override
        public void afterRender(JSONObject data, IBridgeProcessor.IBridgeCallback callback) {
            page.afterRender(data, callback);
        }

        @Override
        public void executeJSMethod(String method, ITNExecuteJSResult result, int intervalDuration, int maxExecuteTimes, Object... args) {
            page.executeJSMethod(method, result, intervalDuration, maxExecuteTimes, args);
        }
    }
}
