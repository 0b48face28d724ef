package com.jd.lib.search.util;

/**
 * Keyword helpers for the product list request.
 */
public class KeywordUtils {
    public static final int DEFAULT_MODE = 0;

    /** The keyword as sent: null becomes "", surrounding blanks are dropped. */
    public static String normalize(String keyword) {
        return keyword == null ? "" : keyword.trim();
    }
}
