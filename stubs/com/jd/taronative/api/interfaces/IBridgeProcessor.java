// Stand-in for TaroNative's IBridgeProcessor: the native handler of a card's or page's bridge calls by
// function name; a call's callback argument is an IBridgeCallback.
package com.jd.taronative.api.interfaces;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface IBridgeProcessor {
    interface IBridgeCallback {
        Object call(Object... args);
    }

    Object execute(WeakReference<Activity> activity, String funcName, Object... args);
}
