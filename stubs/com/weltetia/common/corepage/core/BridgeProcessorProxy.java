/*
 * Stand-in for the host's bridge processor proxy (com.weltetia.common.corepage.core
 * .BridgeProcessorProxy): a page's bridge calls named like the methods of the injected
 * IBaseBridgeInterface (json_operate, list_operate, ...) go to it; every other call goes to the
 * wrapped processor.
 */
package com.weltetia.common.corepage.core;

import android.app.Activity;

import com.jd.taronative.api.interfaces.IBridgeProcessor;

import java.lang.ref.WeakReference;

public class BridgeProcessorProxy implements IBridgeProcessor {
    private final IBridgeProcessor target;
    private IBaseBridgeInterface bridge;

    public BridgeProcessorProxy(IBridgeProcessor target) {
        this.target = target;
    }

    public void injectIBaseBridgeInterface(IBaseBridgeInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object execute(WeakReference<Activity> activity, String funcName, Object... args) {
        IBaseBridgeInterface b = bridge;
        if (b != null && funcName != null) {
            switch (funcName) {
                case "json_operate":
                    return b.json_operate(activity, args);
                case "list_operate":
                    return b.list_operate(activity, args);
                case "list_view_operate":
                    return b.list_view_operate(activity, args);
                case "mobile_config":
                    return b.mobile_config(activity, args);
                case "util":
                    return b.util(activity, args);
                case "value":
                    return b.value(activity, args);
                default:
                    break;
            }
        }
        return target != null ? target.execute(activity, funcName, args) : null;
    }
}
