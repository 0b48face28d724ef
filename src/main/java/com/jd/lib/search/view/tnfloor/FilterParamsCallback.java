/*
 * Logs success or failure of the syncFilterParams JavaScript call made by SearchTnFloorView under
 * the taro-native-bridge tag, without the error code or message.
 */
package com.jd.lib.search.view.tnfloor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.jd.silk.api.ITNExecuteJSResult;

final class FilterParamsCallback implements ITNExecuteJSResult {
    @Override
    public void onSuccess() {
        Log.d("taro-native-bridge", "executeJSMethod:syncFilterParams Succeed");
    }

    @Override
    public void onError(int i, @NonNull String s) {
        Log.d("taro-native-bridge", "executeJSMethod:syncFilterParams Error");
    }
}
