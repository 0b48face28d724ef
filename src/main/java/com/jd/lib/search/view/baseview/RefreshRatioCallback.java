/*
 * Logs success or failure of the refreshRatio JS call, appending the JSON data that was sent so
 * each log line shows which payload it concerned.
 */
package com.jd.lib.search.view.baseview;

import android.util.Log;

import androidx.annotation.NonNull;

import com.jd.silk.api.ITNExecuteJSResult;

import org.json.JSONObject;

final class RefreshRatioCallback implements ITNExecuteJSResult {

    private static final String NATIVE_BRIDGE_TAG = "taro-native-bridge";

    /**
     * Kept only for logging; string concatenation prints its JSON text.
     */
    final JSONObject object;

    RefreshRatioCallback(JSONObject object) {
        this.object = object;
    }

    @Override
    public void onSuccess() {
        Log.d(NATIVE_BRIDGE_TAG, "executeJSMethodrefreshRatioSucceed+" + this.object);
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMessage) {
        Log.d(NATIVE_BRIDGE_TAG, "executeJSMethodrefreshRatioFailed" + this.object);
    }
}
