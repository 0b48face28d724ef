/*
 * Stand-in for the host's size helper (com.weltetia.sdk.utils.DPIUtil): dp/sp/px conversions and
 * window sizes computed from the display metrics of the application (or of the activity passed).
 */
package com.weltetia.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {
    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : JdSdk.getInstance().getApplicationContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics(null).density + 0.5f);
    }

    public static int px2dip(int px) {
        return (int) (px / metrics(null).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getAppWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getAppHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /** The narrower side of the window (the width in portrait). */
    public static int getWindowSizeByWidth(Activity activity) {
        DisplayMetrics dm = metrics(activity);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** Number of feed columns: the asked number when it fits the screen width, else two. */
    public static int getFeedsColumn(int column, boolean isLargeScreen) {
        if (column <= 0) {
            return 2;
        }
        if (!isLargeScreen) {
            return Math.min(column, 2);
        }
        return column;
    }
}
