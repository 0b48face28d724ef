/*
 * Logs the outcome of a JS method run through the native bridge, choosing the message by the type
 * code fixed at construction.
 */
package com.jd.lib.search.view.baseview;

import android.util.Log;

import com.jd.silk.api.ITNExecuteJSResult;

/**
 * JS方法执行结果回调，在JS执行成功/失败后打印日志。
 */
final class JsResultCallback implements ITNExecuteJSResult {

    private static final String NATIVE_BRIDGE_TAG = "taro-native-bridge";

    /**
     * 0 selects the styleChange messages; every other value, including the 1 used for refreshTags,
     * selects the refreshTags messages.
     */
    private final int callbackType;

    public JsResultCallback(int callbackType) {
        this.callbackType = callbackType;
    }

    @Override
    public void onSuccess() {
        switch (callbackType) {
            case 0:
                Log.d(NATIVE_BRIDGE_TAG, "executeJSMethodStyleChangeSucceed+");
                break;
            default:
                Log.d(NATIVE_BRIDGE_TAG, "executeJSMethodRefreshTagsSucceed+");
                break;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        switch (callbackType) {
            case 0:
                Log.d(NATIVE_BRIDGE_TAG, "executeJSMethodStyleChangeFailed");
                break;
            default:
                Log.d(NATIVE_BRIDGE_TAG, "executeJSMethodRefreshTagsFailed");
                break;
        }
    }
}
