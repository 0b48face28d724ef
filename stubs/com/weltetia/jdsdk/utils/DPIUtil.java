/*
 * Stand-in for the host SDK's size helper (com.weltetia.jdsdk.utils.DPIUtil): dp/sp/px conversions
 * and the screen width, from the display metrics.
 */
package com.weltetia.jdsdk.utils;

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

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getWidth() {
        return metrics(null).widthPixels;
    }
}
