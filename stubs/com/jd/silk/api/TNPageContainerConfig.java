// Stand-in for TaroNative's TNPageContainerConfig: how to make a page container (its activity; the page
// template, bridge handlers, module and page name it is given have no page script to serve here).
package com.jd.silk.api;

import android.app.Activity;

import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;

public class TNPageContainerConfig {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder createBuilder(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder attachLoadInfo(TNLoadInfo loadInfo) {
            return this;
        }

        public Builder attachProcessor(String name, IBridgeProcessor processor) {
            return this;
        }

        public Builder attachModule(String module) {
            return this;
        }

        public Builder attachPageName(String pageName) {
            return this;
        }

        public TNPageContainerConfig build() {
            return new TNPageContainerConfig(this);
        }
    }

    private final Activity activity;

    private TNPageContainerConfig(Builder builder) {
        activity = builder.activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
