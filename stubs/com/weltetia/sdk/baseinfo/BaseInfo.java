/*
 * Stand-in for the host's device-info SDK (com.weltetia.sdk.baseinfo.BaseInfo): display density and
 * metrics of the application.
 */
package com.weltetia.sdk.baseinfo;

import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class BaseInfo {
    public static DisplayMetrics getDisplayMetricsObject() {
        return JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return getDisplayMetricsObject().density;
    }

    public static float getScaledDensity() {
        return getDisplayMetricsObject().scaledDensity;
    }
}
