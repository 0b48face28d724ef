/*
 * Result callback for a JS method call that only writes a debug line under the tag
 * taro-native-bridge. The error code and message are not logged.
 */
package com.jd.lib.search.tn;

import android.util.Log;

import androidx.annotation.NonNull;

import com.jd.silk.api.ITNExecuteJSResult;

final class JsCallbackLogger implements ITNExecuteJSResult {
    public JsCallbackLogger() {
        super();
    }

    public final void onSuccess() {
        Log.d("taro-native-bridge", "executeJSMethodSucceed");
    }

    public final void onError(final int errorCode, @NonNull final String errorMsg) {
        Log.d("taro-native-bridge", "executeJSMethodFailed");
    }
}
