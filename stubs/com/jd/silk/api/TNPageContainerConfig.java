// Stand-in for TaroNative's TNPageContainerConfig: how to make a page container (its activity, page
// template, bridge handlers by name, module and page name).
package com.jd.silk.api;

import android.app.Activity;

import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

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
        private TNLoadInfo loadInfo;
        private final Map<String, IBridgeProcessor> processors = new LinkedHashMap<>();
        private String module;
        private String pageName;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder attachLoadInfo(TNLoadInfo loadInfo) {
            this.loadInfo = loadInfo;
            return this;
        }

        public Builder attachProcessor(String name, IBridgeProcessor processor) {
            processors.put(name, processor);
            return this;
        }

        public Builder attachModule(String module) {
            this.module = module;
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
    private final TNLoadInfo loadInfo;
    private final Map<String, IBridgeProcessor> processors;
    private final String module;
    private final String pageName;

    private TNPageContainerConfig(Builder builder) {
        activity = builder.activity;
        loadInfo = builder.loadInfo;
        processors = Collections.unmodifiableMap(new LinkedHashMap<>(builder.processors));
        module = builder.module;
        pageName = builder.pageName;
    }

    public Activity getActivity() {
        return activity;
    }

    public TNLoadInfo getLoadInfo() {
        return loadInfo;
    }

    public Map<String, IBridgeProcessor> getProcessors() {
        return processors;
    }

    public String getModule() {
        return module;
    }

    public String getPageName() {
        return pageName;
    }
}
