package com.jd.lib.search.core.util;

import java.util.Collection;

/**
 * Null-safe checks of lists and arrays, and number texts.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** True when the holder is missing or the values are missing or empty. */
    public static boolean isAnyEmpty(Object holder, Object[] values) {
        return holder == null || values == null || values.length == 0;
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }
}
