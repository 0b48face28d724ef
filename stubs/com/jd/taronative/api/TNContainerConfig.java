// Stand-in for TaroNative's TNContainerConfig: how to make one card container (name, host view,
// activity, template to load, bridge handlers by name, data-change listener, loading options).
package com.jd.taronative.api;

import android.app.Activity;
import android.view.View;

import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.jd.taronative.api.interfaces.ITNDataOperator;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TNContainerConfig {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder createBuilderV2(String name, View hostView, WeakReference<Activity> activity) {
            return new Builder(name, hostView, activity);
        }
    }

    public static class Builder {
        private final String name;
        private final View hostView;
        private final WeakReference<Activity> activity;
        private TNLoadInfo loadInfo;
        private final Map<String, IBridgeProcessor> bridgeProcessors = new LinkedHashMap<>();
        private ITNDataOperator dataOperator;
        private boolean dataWrapperMode;
        private boolean blockLoad;

        Builder(String name, View hostView, WeakReference<Activity> activity) {
            this.name = name;
            this.hostView = hostView;
            this.activity = activity;
        }

        public Builder loadInfo(TNLoadInfo loadInfo) {
            this.loadInfo = loadInfo;
            return this;
        }

        public Builder bridgeProcessor(String name, IBridgeProcessor processor) {
            bridgeProcessors.put(name, processor);
            return this;
        }

        public Builder dataOperator(ITNDataOperator dataOperator) {
            this.dataOperator = dataOperator;
            return this;
        }

        public Builder useDataWrapperMode(boolean use) {
            this.dataWrapperMode = use;
            return this;
        }

        public Builder useBlockLoad(boolean use) {
            this.blockLoad = use;
            return this;
        }

        public TNContainerConfig build() {
            return new TNContainerConfig(this);
        }
    }

    private final String name;
    private final View hostView;
    private final WeakReference<Activity> activity;
    private final TNLoadInfo loadInfo;
    private final Map<String, IBridgeProcessor> bridgeProcessors;
    private final ITNDataOperator dataOperator;

    private TNContainerConfig(Builder builder) {
        name = builder.name;
        hostView = builder.hostView;
        activity = builder.activity;
        loadInfo = builder.loadInfo;
        bridgeProcessors = Collections.unmodifiableMap(new LinkedHashMap<>(builder.bridgeProcessors));
        dataOperator = builder.dataOperator;
    }

    public String getName() {
        return name;
    }

    public View getHostView() {
        return hostView;
    }

    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    public TNLoadInfo getLoadInfo() {
        return loadInfo;
    }

    /** The bridge handlers by name, as a card's script would reach them. */
    public Map<String, IBridgeProcessor> getBridgeProcessors() {
        return bridgeProcessors;
    }

    public ITNDataOperator getDataOperator() {
        return dataOperator;
    }
}
