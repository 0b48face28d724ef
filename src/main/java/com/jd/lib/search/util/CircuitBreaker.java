/*
 * Keeps a rolling record of recent failure times in shared preferences and decides from it whether
 * the search list breaker has tripped. Stamps live under one key, breakStamps, as a
 * comma-terminated list of millisecond times such as "1000,2000,". addStamp, startBreak and
 * restoreLastCrash append to it, pruneExpiredStamps drops stamps outside the configured window,
 * removeCurrentStamp and reset remove stamps, and isTripped counts them against a configured
 * threshold. The in-memory blocked flag, set by openBreaker and cleared by clearBlocked, stops
 * reset from wiping the list. Most persistence steps swallow any Throwable, so their failures are
 * silent.
 */
package com.jd.lib.search.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.common.impl.UtilFactory;
import com.weltetia.common.protocol.parse.IJsonParse;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.jdcrashreport.JdCrashReport;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

public class CircuitBreaker {
    private String prefName;
    /**
     * Time written by the latest startBreak, which removeCurrentStamp deletes again. It stays 0
     * until startBreak runs.
     */
    private long breakTimestamp;

    private boolean blocked;
    /**
     * A soft reference, so the breaker does not keep its listener alive. It is a raw type, cast to
     * callback on each use.
     */
    private SoftReference listenerRef;

    public CircuitBreaker() {
        prefName = "search_circuit_JDSearchTest_list";
    }

    /**
     * Appends the current time to the stored list and, when ing is true, also keeps it in
     * breakTimestamp. commit finishes the write before the method returns.
     */
    private void saveStamp(boolean ing) {
        try {
            long now = System.currentTimeMillis();
            if (ing) {
                breakTimestamp = now;
            }

            SharedPreferences preferences = getPreferences();
            // Read-modify-write of the whole string. With "1000," stored and now at 2000, the new
            // value is "1000,2000,". The trailing comma terminates each stamp for the split and
            // replace calls elsewhere.
            String stampStr = preferences.getString("breakStamps", "") + now + ",";
            preferences.edit().putString("breakStamps", stampStr).commit();
            Log.w("SearchTaroCircuit", "###$ plusBreakTimesByOne: breakStamps=" + stampStr);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Builds a payload with empty code fields plus a copy of extraParams (null gives an empty
     * map). errorMsg is passed on as the report's scene and message text, and api as its url.
     */
    public static void reportError(String api, String errorMsg, HashMap extraParams) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("code", "");
            hashMap.put("resultCode", "");
            hashMap.put("errorMsg", "");

            HashMap<Object, Object> params = new HashMap<>();
            if (extraParams != null) {
                params.putAll(extraParams);
            }
            hashMap.put("extraParams", params);
            sendErrorReport(errorMsg, api, hashMap);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Sends nothing unless the remote config value outlierReport equals "1"; null or any other
     * value skips the report. The report carries fixed code and type values, the occurrence time,
     * and infoHashMap with scene serialized to JSON.
     */
    private static void sendErrorReport(String pathInfo, String api, HashMap infoHashMap) {
        try {
            String reportMustSwitch = JDMobileConfig.getInstance().getConfig("StableGovernance", "outlierReport", "outlierReport", null);
            if (TextUtils.equals("1", reportMustSwitch)) {
                HashMap errorInfo = new HashMap<>();
                errorInfo.put("function", "");
                errorInfo.put("postData", "");
                errorInfo.put("url", api);
                errorInfo.put("errCode", "992");
                errorInfo.put("errMsg", pathInfo);
                errorInfo.put("errType", "2");
                HashMap<Object, Object> infoMap = new HashMap<>();
                infoMap.put("scene", pathInfo);
                // Entries from infoHashMap are added after scene, so a scene key inside it would
                // replace pathInfo.
                infoMap.putAll(infoHashMap);
                IJsonParse curJsonParse = UtilFactory.getInstance().getJsonParser();
                // Without a JSON parser the report is still sent, just without the exception
                // field.
                if (curJsonParse != null) {
                    String exceptionJson = curJsonParse.toJsonString(infoMap);
                    errorInfo.put("exception", exceptionJson);
                }
                errorInfo.put("occurTime", ExceptionReporter.getCurrentMicrosecond());
                ExceptionReporter.sendExceptionData(JdSdk.getInstance().getApplicationContext(), errorInfo);
            }
        } catch (Throwable exp) {
        }
    }

    /**
     * Rebuilds the stored list, keeping only stamps younger than the configured window. The window
     * is statisticsTimePeriod in seconds, default 300.
     */
    public final void pruneExpiredStamps() {
        try {
            SharedPreferences preferences = getPreferences();
            String stampStr = preferences.getString("breakStamps", "");
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(stampStr)) {
                String[] split = stampStr.split(",");
                for (int i = 0; i < split.length; i++) {
                    try {
                        long ts = Long.parseLong(split[i]);
                        long timeoutMilliseconds = System.currentTimeMillis() - ts;
                        // Stamps at or ahead of the current time are dropped, and so is any entry
                        // that fails to parse, through the inner catch.
                        if (timeoutMilliseconds > 0) {
                            long timeLimitSeconds = 300L;
                            try {
                                String defaultStr = String.valueOf(300L);
                                // The window is read from config again for every stamp, and a
                                // non-numeric value keeps the 300 s default.
                                String timeLimitStr = JDMobileConfig.getInstance().getConfig("JDSearch", "switchTaroFusionV15320", "statisticsTimePeriod", defaultStr);
                                timeLimitSeconds = Long.parseLong(timeLimitStr);
                            } catch (Throwable throwable) {
                            }

                            // Example: with now at 1,000,000 and the default window of 300,000 ms,
                            // stamp 900,000 is 100,000 ms old and kept, while stamp 600,000 is
                            // 400,000 ms old and dropped.
                            if (timeoutMilliseconds < timeLimitSeconds * 1000) {
                                builder.append(ts).append(",");
                            }
                        }
                    } catch (Throwable exp) {
                    }
                }
            }

            // TextUtils.equals compares contents, so the preference is rewritten only when the
            // rebuilt list differs from the stored one.
            if (!TextUtils.equals(builder, stampStr)) {
                preferences.edit().putString("breakStamps", builder.toString()).commit();
            }
        } catch (Throwable throwable) {
        }
    }

    public final SharedPreferences getPreferences() {
        // Mode 0 opens the private preferences file named by prefName.
        return JdSdk.getInstance().getApplication().getSharedPreferences(prefName, 0);
    }

    /**
     * Adds a crash reported for the search activity as a stamp. The crash info must be JSON with
     * non-empty crashPage and timestamp fields. The page must equal the activity class name
     * exactly, and the crash must lie within the same window that pruneExpiredStamps uses.
     */
    public final void restoreLastCrash() {
        try {
            String lastInfo = JdCrashReport.getLastCrashPageInfo();
            if (!TextUtils.isEmpty(lastInfo)) {
                JSONObject jObj = new JSONObject(lastInfo);
                String page = jObj.optString("crashPage");
                String tsStr = jObj.optString("timestamp");
                if (TextUtils.isEmpty(tsStr) || TextUtils.isEmpty(page)) {
                    return;
                }

                if (!TextUtils.equals("com.jd.lib.search.view.Activity.SearchActivity", page)) {
                    return;
                }

                // A non-numeric timestamp throws here and is swallowed, so no stamp is added.
                long ts = Long.parseLong(tsStr);
                long timeoutMillis = System.currentTimeMillis() - ts;

                if (timeoutMillis > 0) {
                    long timeLimitSeconds = 300L;
                    try {
                        String defaultStr = String.valueOf(300L);
                        String timeLimitStr = JDMobileConfig.getInstance().getConfig("JDSearch", "switchTaroFusionV15320", "statisticsTimePeriod", defaultStr);
                        timeLimitSeconds = Long.parseLong(timeLimitStr);
                    } catch (Throwable throwable) {
                    }

                    if (timeoutMillis < timeLimitSeconds * 1000) {
                        SharedPreferences preferences = getPreferences();
                        String stampStr = preferences.getString("breakStamps", "");
                        // The append is skipped when the text of ts already appears in the list,
                        // so repeated calls for the same crash add it once.
                        if (stampStr.contains(String.valueOf(ts))) {
                            return;
                        }

                        preferences.edit().putString("breakStamps", stampStr + ts + ",").commit();
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Counts every stored stamp, whether pruned or not, and reports tripped once the count reaches
     * circuitBreakerThreshold (default 3). Example: "1000,2000,3000," splits into three stamps, so
     * with the default the result is true, while two stamps give false. Any failure gives false.
     */
    public final boolean isTripped() {
        try {
            SharedPreferences preferences = getPreferences();

            String stampStr = preferences.getString("breakStamps", "");
            if (TextUtils.isEmpty(stampStr)) {
                return false;
            }

            String[] splitArr = stampStr.isEmpty() ? new String[0] : stampStr.split(",");
            int count = splitArr.length;

            int breakTimes = 3;
            try {
                String defaultStr = String.valueOf(3);
                String countLimitStr = JDMobileConfig.getInstance().getConfig(
                        "JDSearch", "switchTaroFusionV15320", "circuitBreakerThreshold", defaultStr);
                // A non-numeric threshold keeps the default of 3.
                breakTimes = Integer.parseInt(countLimitStr);

            } catch (Throwable throwable) {
            }

            return count >= breakTimes;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Even when blocked keeps the stamps, the breaker entry named after prefName's suffix is still
     * removed through the deep-link helper.
     */
    public final void reset() {
        try {
            // blocked状态不重置数据
            if (!blocked) {
                SharedPreferences preferences = getPreferences();
                preferences.edit().putString("breakStamps", "").commit();
            }
            DeepLinkOrderCenterHelper.removeCircuitBreaker("JDSearchTest_list");
        } catch (Throwable throwable) {
        }
    }

    public final void clearBlocked() {
        blocked = false;
    }

    public final void addStamp() {
        saveStamp(false);
    }

    public final void startBreak() {
        saveStamp(true);
    }

    /**
     * Deletes the stamp written by the latest startBreak.
     */
    public final void removeCurrentStamp() {
        try {
            SharedPreferences preferences = getPreferences();
            String stampStr = preferences.getString("breakStamps", "");

            String removedStr = String.valueOf(breakTimestamp);
            // String.replace removes every occurrence of the value followed by a comma, not just
            // the first one.
            stampStr = stampStr.replace(removedStr + ",", "");
            preferences.edit().putString("breakStamps", stampStr).commit();
        } catch (Throwable throwable) {

        }
    }

    /**
     * Marking the breaker blocked keeps reset from clearing stamps until clearBlocked runs. onOpen
     * is called only if the listener is still reachable.
     */
    public final void openBreaker() {
        blocked = true;
        if (listenerRef != null) {
            callback listener = (callback) listenerRef.get();
            if (listener != null) {
                listener.onOpen();
            }
        }
    }

    /**
     * Calls onReset on the listener if it is still reachable, and changes neither blocked nor the
     * stored stamps.
     */
    public final void notifyRetry() {
        if (listenerRef != null) {
            callback listener = (callback) listenerRef.get();
            if (listener != null) {
                listener.onReset();
            }
        }
    }

    /**
     * Replaces any earlier listener. A null listener gives a reference whose get returns null, so
     * later callbacks are skipped.
     */
    public final void setListener(callback listener) {
        this.listenerRef = new SoftReference(listener);
    }


    public interface callback {
        void onOpen();

        void onReset();
    }
}
