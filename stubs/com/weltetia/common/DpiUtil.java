/*
 * Stand-in for the host's older size helper (com.weltetia.common.DpiUtil): dp/px conversion,
 * density and screen sizes from the display metrics.
 */
package com.weltetia.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DpiUtil {
    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : JdSdk.getInstance().getApplicationContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static float getDensity(Activity activity) {
        return metrics(activity).density;
    }

    public static int getAppWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
