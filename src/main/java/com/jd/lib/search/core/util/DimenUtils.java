package com.jd.lib.search.core.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp and sp to pixels with the display's density, and gives the screen width.
 */
public class DimenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int convertPx(float dp) {
        return dip2px(dp);
    }

    /** dp converted on the smaller of the screen sides, so it is the same in portrait and landscape. */
    public static int dp2pxMin(float dp) {
        DisplayMetrics m = metrics();
        float density = Math.min(m.widthPixels, m.heightPixels) / 360f;
        return (int) (dp * Math.min(density, m.density) + 0.5f);
    }

    /** dp that grow with the user's font scale. */
    public static int scaledDip2px(float dp) {
        return (int) (dp * metrics().scaledDensity + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    /** Side margin of the product cards pager: the screen width beyond one 310dp card, split on both sides. */
    public static int getCardMargin() {
        return Math.max(0, (getScreenWidth() - dip2px(310)) / 2);
    }
}
