/*
 * Writes a fixed debug log line, under the tag "taro-native-bridge", for the success or failure of
 * a JS method run on a card; the error code and message are not logged.
 */
package com.jd.lib.search.bridge;

import android.util.Log;

import androidx.annotation.NonNull;

import com.jd.silk.api.ITNExecuteJSResult;

final class TnJsCallback implements ITNExecuteJSResult {
    private static final String TAG = "taro-native-bridge";

    @Override
    public void onSuccess() {
        Log.d(TAG, "executeJSMethodSucceed");
    }

    @Override
    public void onError(int code, @NonNull String msg) {
        Log.d(TAG, "executeJSMethodFailed");
    }
}
