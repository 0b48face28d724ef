// Stand-in for TaroNative's TNContainerConfig: how to make one card container (name, host view,
// activity, bridge handlers by name; the template to load, data-change listener and loading options
// it is given don't change the plain cards here).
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
        private final Map<String, IBridgeProcessor> bridgeProcessors = new LinkedHashMap<>();

        Builder(String name, View hostView, WeakReference<Activity> activity) {
            this.name = name;
            this.hostView = hostView;
            this.activity = activity;
        }

        public Builder loadInfo(TNLoadInfo loadInfo) {
            return this;
        }

        public Builder bridgeProcessor(String name, IBridgeProcessor processor) {
            bridgeProcessors.put(name, processor);
            return this;
        }

        public Builder dataOperator(ITNDataOperator dataOperator) {
            return this;
        }

        public Builder useDataWrapperMode(boolean use) {
            return this;
        }

        public Builder useBlockLoad(boolean use) {
            return this;
        }

        public TNContainerConfig build() {
            return new TNContainerConfig(this);
        }
    }

    private final String name;
    private final View hostView;
    private final WeakReference<Activity> activity;
    private final Map<String, IBridgeProcessor> bridgeProcessors;

    private TNContainerConfig(Builder builder) {
        name = builder.name;
        hostView = builder.hostView;
        activity = builder.activity;
        bridgeProcessors = Collections.unmodifiableMap(new LinkedHashMap<>(builder.bridgeProcessors));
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

    /** The bridge handlers by name, as a card's script would reach them. */
    public Map<String, IBridgeProcessor> getBridgeProcessors() {
        return bridgeProcessors;
    }
}
