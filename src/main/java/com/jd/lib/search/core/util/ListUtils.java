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

    /** Whether a row cannot be bound: any of its arguments (context, ware, listener, ...) missing. */
    public static boolean checkParams(Object... args) {
        if (args == null) {
            return true;
        }
        for (Object a : args) {
            if (a == null) {
                return true;
            }
        }
        return false;
    }

    /** The same check under the names the book and label rows use. */
    public static boolean shouldSkipBind(Object... args) {
        return checkParams(args);
    }

    public static boolean isInvalid(Object... args) {
        return checkParams(args);
    }
}
