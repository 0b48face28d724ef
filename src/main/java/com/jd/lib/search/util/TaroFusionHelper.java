/*
 * Chooses the mode name reported to a ModeCallback when search launches: with the
 * circuitBreakerEnabled switch set to "1", a tripped breaker is opened, an error is reported and
 * "JDSearch_origin" is sent; otherwise "JDSearch_taro" is sent. The breaker lives in the static
 * taskMap under one fixed key, so its state carries over between launches in the same process. Two
 * separate builders turn exception data into a string map and bundle meta into a JSONObject for
 * reporting.
 */
package com.jd.lib.search.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.search.view.Activity.SearchActivity;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.zenvevik.api.TaroBundleMeta;
import com.zenvevik.api.binding.TaroCaughtExceptionBinding;
import com.zenvevik.api.binding.TaroReportCommonInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Taro融合：熔断判断 + Meta构建 + 异常上报组装
 */
public class TaroFusionHelper {

    public static final int STATE_DEFAULT = 0;
    static HashMap taskMap = new HashMap();
    private static ModeCallback callback;

    /**
     * The breaker's expired stamps are pruned and its last crash restored before isTripped is
     * read.
     */
    public static void launchSearch(SearchActivity activity, Bundle bundle, ModeCallback launchCallback) {
        if (isCircuitBreakerEnabled()) {
            try {
                // The static callback is replaced only in this branch. The final notification
                // below uses the passed callback.
                callback=launchCallback;
                CircuitBreaker breaker = getOrCreateTestList();
                if (breaker != null) {
                    breaker.pruneExpiredStamps();
                    breaker.restoreLastCrash();
                    if (breaker.isTripped()) {
                        breaker.openBreaker();
                        CircuitBreaker.reportError("com.jd.lib.search.view.Activity.SearchActivity", "23_1_29", null);
                        if(callback!=null){
                            callback.onModeResolved("JDSearch_origin");
                        }
                        return;
                    }
                }
            } catch (Exception ignored) {

            }
        }
        // Reached when the switch is off, the breaker is not tripped, or the breaker path threw,
        // since that exception is swallowed above.
        if (launchCallback!=null){
            launchCallback.onModeResolved("JDSearch_taro");
        }
    }

    /**
     * A null argument gives an empty map; commonInfo is added only when present, code and level
     * are always turned into strings, and message and stacktrace are stored as they are, possibly
     * null.
     */
    public static HashMap buildExceptionMap(TaroCaughtExceptionBinding.TaroExceptionData taroExceptionData) {
        HashMap hashMap = new HashMap();
        if (taroExceptionData == null) {
            return hashMap;
        }
        TaroReportCommonInfo taroReportCommonInfo = taroExceptionData.commonInfo;
        if (taroReportCommonInfo != null) {
            hashMap.put("commonInfo", taroReportCommonInfo.toString());
        }
        hashMap.put("code", taroExceptionData.code + "");
        hashMap.put("message", taroExceptionData.message);
        hashMap.put("stacktrace", taroExceptionData.stacktrace);
        hashMap.put("level", String.valueOf(taroExceptionData.level) + "");
        return hashMap;
    }

    /**
     * Creates the breaker on first use and hands back the same instance on every later call.
     */
    public static CircuitBreaker getOrCreateTestList() {
        HashMap map = taskMap;
        String testId = "JDSearchTest_list";
        CircuitBreaker task;
        if (map.containsKey(testId)) {
            task = (CircuitBreaker) map.get(testId);
        } else {
            task = new CircuitBreaker();
            map.put(testId, task);
        }
        return task;
    }

    /**
     * A null meta gives an empty object. If any getter or put throws, filling stops there and the
     * keys already written are kept.
     */
    public static JSONObject buildMetaJson(TaroBundleMeta taroBundleMeta) {
        JSONObject jSONObject = new JSONObject();
        if (taroBundleMeta != null) {
            try {
                jSONObject.put("metaId", taroBundleMeta.getId());
                jSONObject.put("metaVersion", taroBundleMeta.getVersion());
                jSONObject.put("metaSignature", taroBundleMeta.getSignature());
                jSONObject.put("metaUri", taroBundleMeta.getUri());
                jSONObject.put("metaRegions", taroBundleMeta.getRegions());
            } catch (Throwable th) {

            }
        }
        return jSONObject;
    }

    /**
     * True only for the exact string "1"; an unset value defaults to "0" and leaves the breaker
     * off.
     */
    public static boolean isCircuitBreakerEnabled() {
        return TextUtils.equals("1", JDMobileConfig.getInstance().getConfig(
                "JDSearch", "switchTaroFusionV15320", "circuitBreakerEnabled", "0"));
    }

}
