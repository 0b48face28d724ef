/*
 * Stores a mode string with an expiry time per session ID in an insertion-ordered LinkedHashMap,
 * capped at maxSize entries and written back through SearchSpUtil under SearchSwitchModeCacheData
 * after each change. loadCache has to run first: while cacheMap is null, getSwitchMode returns an
 * empty string and putSwitchMode does nothing. A hit in getSwitchMode re-inserts its entry at the
 * end, moving it away from the eviction end, which is the first entry in iteration order used by
 * both trimming and putSwitchMode.
 */
package com.jd.lib.search.util;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SwitchModeCache {
    /**
     * The nested holder class is initialized on the first getInstance call, so the single instance
     * is created lazily and JVM class initialization makes that happen once.
     */
    private static final class SingletonHolder {
        private static final SwitchModeCache INSTANCE = new SwitchModeCache();

        static SwitchModeCache getInstance() {
            return INSTANCE;
        }
    }
    public static SwitchModeCache getInstance() {
        return SingletonHolder.getInstance();
    }
    private LinkedHashMap<String, JDJSONObject> cacheMap;
    /**
     * Starts at 0 until setCacheSize changes it.
     */
    private int maxSize;

    /**
     * Drops entries from the front of the iteration order until the size fits; for example, with
     * maxSize 2 and keys a, b, c inserted in that order, a is removed.
     */
    private void trimCache() {
        if (cacheMap == null) {
            return;
        }
        if (cacheMap.size() <= maxSize) {
            return;
        }
        while (cacheMap.size() > maxSize) {
            Set<Map.Entry<String, JDJSONObject>> entries = cacheMap.entrySet();
            Iterator<Map.Entry<String, JDJSONObject>> it = entries.iterator();
            it.next();
            it.remove();
        }
    }

    public final String getSwitchMode(String sessionId, String failCloseInSec) {
        if (cacheMap == null) {
            return "";
        }
        JDJSONObject jsonObject = cacheMap.get(sessionId);
        if (jsonObject == null) {
            return "";
        }
        long overdueTime = SearchDataUtils.parseLong(jsonObject.optString("time"), -1);
        long failCloseInMilli = SearchDataUtils.parseLong(failCloseInSec, 0) * 1000L;
        // A failCloseInSec of zero or below, or a stored expiry at or before now, removes the
        // entry, re-persists the map and returns an empty string. A time that parses to the -1
        // default counts as expired.
        if (failCloseInMilli <= 0 || overdueTime <= System.currentTimeMillis()) {
            cacheMap.remove(sessionId);
            trimCache();
            SearchSpUtil.putString2("SearchSwitchModeCacheData", JDJSON.toJSONString(cacheMap));
            return "";
        }
        String mode = jsonObject.optString("mode");
        // Removing before putting moves the session to the end of the insertion order; a plain put
        // on an existing key would keep its old position.
        cacheMap.remove(sessionId);
        JDJSONObject newJsonObject = new JDJSONObject();
        newJsonObject.put("mode", mode);
        // The expiry slides forward on every hit. For example, with failCloseInSec "600", a hit at
        // T stores T+600000.
        newJsonObject.put("time", String.valueOf(System.currentTimeMillis() + failCloseInMilli));
        cacheMap.put(sessionId, newJsonObject);
        trimCache();
        SearchSpUtil.putString2("SearchSwitchModeCacheData", JDJSON.toJSONString(cacheMap));
        return mode;
    }

    public final void loadCache() {
        String data = cacheMap == null ? SearchSpUtil.getString3("SearchSwitchModeCacheData", "") : "";
        JDJSONObject jsonObject = SearchDataUtils.parseJsonObject(data);
        if (jsonObject != null) {
            try {
                cacheMap = JDJSON.parseObject(jsonObject.toString(), LinkedHashMap.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Leaves an empty map when nothing was stored or parsing failed, so later get and put
        // calls are no longer skipped.
        if (cacheMap == null) {
            cacheMap = new LinkedHashMap<>();
        }
    }

    public final void putSwitchMode(String sessionId, String newValue, String timeOut) {
        if (cacheMap == null) {
            return;
        }
        // Only a new session can grow the map, so only then is the first entry evicted to make
        // room; an existing session is overwritten in place and keeps its position.
        if (cacheMap.get(sessionId) == null && cacheMap.size() + 1 > maxSize) {
            Set<Map.Entry<String, JDJSONObject>> entries = cacheMap.entrySet();
            Iterator<Map.Entry<String, JDJSONObject>> it = entries.iterator();
            it.next();
            it.remove();
        }
        // timeOut is in seconds. If it parses to the -1 default, the expiry lands one second in
        // the past, so the next getSwitchMode drops the entry.
        long second = SearchDataUtils.parseLong(timeOut, -1);
        JDJSONObject newJsonObject = new JDJSONObject();
        newJsonObject.put("mode", newValue);
        newJsonObject.put("time", String.valueOf(System.currentTimeMillis() + second * 1000L));
        cacheMap.put(sessionId, newJsonObject);
        SearchSpUtil.putString2("SearchSwitchModeCacheData", JDJSON.toJSONString(cacheMap));
    }

    public final void setCacheSize(String value) {
        maxSize = SearchDataUtils.parseInt(maxSize, value);
    }
}
