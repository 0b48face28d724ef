package com.jd.lib.search.presenter;

/**
 * Appends a number and a suffix to a builder and returns the builder's text.
 */
public final class StringAppender {

    /**
     * Mutates the caller's builder: with a builder holding "w=", 42 and "kg" it returns "w=42kg".
     */
    public static String appendLongAndString(StringBuilder builder, long number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }
}
