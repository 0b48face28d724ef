// Stand-in for TaroNative's WithTNApiProcessor: a bridge handler that is also given the calling card's
// TNExternalApi.
package com.jd.taronative.api.interfaces.view;

import android.app.Activity;

import com.jd.taronative.api.interfaces.IBridgeProcessor;

import java.lang.ref.WeakReference;

public abstract class WithTNApiProcessor implements IBridgeProcessor {
    public abstract Object executeWithTNApi(WeakReference<Activity> activity, TNExternalApi api, String method, Object[] args);

    @Override
    public Object execute(WeakReference<Activity> activity, String funcName, Object... args) {
        return executeWithTNApi(activity, null, funcName, args);
    }
}
