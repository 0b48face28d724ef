package com.jd.lib.search.util;

import android.widget.TextView;

/**
 * Font padding of price texts: a price shown on its own keeps the font padding, a price shown in a
 * line with other texts drops it so the baselines meet.
 */
public class ItemPaddingUtils {

    private static void setFontPadding(TextView textView, boolean include) {
        if (textView != null) {
            textView.setIncludeFontPadding(include);
        }
    }

    public static void applyPadding(TextView textView) {
        setFontPadding(textView, true);
    }

    public static void addPadding(TextView textView) {
        setFontPadding(textView, true);
    }

    public static void adjustPadding(TextView textView) {
        setFontPadding(textView, true);
    }

    public static void alignStandalone(TextView textView) {
        setFontPadding(textView, true);
    }

    public static void removePadding(TextView textView) {
        setFontPadding(textView, false);
    }

    public static void resetPadding(TextView textView) {
        setFontPadding(textView, false);
    }

    public static void alignInline(TextView textView) {
        setFontPadding(textView, false);
    }
}
