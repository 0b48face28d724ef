package com.jd.lib.search.core.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;

/** Small helpers of the converge list's view model: empty checks, numbers, page counts and the params compared with the first request's. */
public final class SearchUtil {
    /** The keys that differ from request to request without changing what is asked. */
    private static final String[] PAGING_KEYS = {"page", "pvid", "orignalSearch", "orignalSelect", "stock",
            "pageEntrance", "searchVersionCode", "newMiddleTag"};

    private SearchUtil() {
    }

    /** The first value when it is not blank, else the second. */
    public static String getStringByFilter(String value, String fallback) {
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()) ? fallback : value.trim();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isAnyEmpty(Object[] values) {
        if (values == null) {
            return true;
        }
        for (Object v : values) {
            if (v == null || v instanceof CharSequence && ((CharSequence) v).length() == 0
                    || v instanceof Collection && ((Collection<?>) v).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getPageCount(int wareCount, int pageSize) {
        return pageSize <= 0 ? 0 : (wareCount + pageSize - 1) / pageSize;
    }

    /** The version of the list's answer format the page understands. */
    public static int getSearchVersionCode() {
        return 1;
    }

    /** Whether the params ask the same as the first request's (paging keys aside). */
    public static boolean isSameOriginalParams(JSONObject original, JSONObject params) {
        if (original == null || params == null) {
            return false;
        }
        return strip(original).toString().equals(strip(params).toString());
    }

    private static JSONObject strip(JSONObject params) {
        JSONObject copy = new JSONObject();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            boolean paging = false;
            for (String k : PAGING_KEYS) {
                paging |= k.equals(key);
            }
            if (!paging) {
                try {
                    copy.put(key, String.valueOf(params.opt(key)));
                } catch (Exception ignored) {
                }
            }
        }
        return new JSONObject(new java.util.TreeMap<>(toMap(copy)));
    }

    private static java.util.Map<String, Object> toMap(JSONObject o) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, o.opt(k));
        }
        return m;
    }
}
