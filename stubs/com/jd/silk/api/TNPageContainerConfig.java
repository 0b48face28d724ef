// Stand-in for TaroNative's TNPageContainerConfig: how to make a page container (its activity and the
// page name of the page that hosts its cards; the page template, bridge handlers and module it is given
// have no page script to serve here).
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
        private String pageName;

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
            this.pageName = pageName;
            return this;
        }

        public TNPageContainerConfig build() {
            return new TNPageContainerConfig(this);
        }
    }

    private final Activity activity;
    private final String pageName;

    private TNPageContainerConfig(Builder builder) {
        activity = builder.activity;
        pageName = builder.pageName;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPageName() {
        return pageName;
    }
}
