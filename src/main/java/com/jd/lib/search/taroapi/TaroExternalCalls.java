/*
 * Stub dispatcher for external Taro view calls.
 */
package com.jd.lib.search.taroapi;

import com.jd.lib.search.view.photobuy.manager.ITaroViewMethodExecutor;
import com.jd.taronative.api.interfaces.view.TNExternalApi;

import org.json.JSONObject;

/**
 * 外部调用，当前不处理任何方法，始终返回null
 */
public final class TaroExternalCalls {

    /**
     * Ignores all five arguments, including method and callback id, and keeps no state.
     */
    public static Object dispatchCall(ITaroViewMethodExecutor executor, TNExternalApi external, String method, JSONObject args, String callbackId) {
        return null;
    }
}
