package com.jd.lib.search.keyword;

/**
 * Formats a keyword for reporting: a missing keyword becomes an empty string, others are trimmed.
 */
public final class KeywordFormatter {
    private KeywordFormatter() {
    }

    public static String format(String keyword) {
        return keyword == null ? "" : keyword.trim();
    }
}
