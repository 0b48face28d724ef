// Stand-in for the host's com.jd.lib.un.utils.UnAndroidUtils: device-form questions (fold screen,
// tablet, split window), answered from the display, the configuration and the
// device's declared features.
package com.jd.lib.un.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class UnAndroidUtils {
    /** getDeviceType(): a phone. */
    public static final int DEVICE_PHONE = 1;
    /** getDeviceType(): a tablet (smallest screen width of 600 dp or more). */
    public static final int DEVICE_TABLET = 2;

    private static Context appContext() {
        return JdSdk.getInstance().getApplicationContext();
    }

    /** A fold screen is a device that declares a hinge-angle sensor. */
    public static boolean isFoldScreen() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isTabletDevice(Context context) {
        Configuration configuration = context != null
                ? context.getResources().getConfiguration() : Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isInSplitMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    public static int getDeviceType() {
        Context context = appContext();
        return isTabletDevice(context) ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /**
     * The fold screen's compatibility window ("easy client"): a fold screen on which the activity's
     * window is narrower than the display.
     */
    public static boolean mateXEasyClient(Activity activity) {
        if (activity == null || !isFoldScreen()) {
            return false;
        }
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        int windowWidth = activity.getWindow().getDecorView().getWidth();
        return windowWidth > 0 && windowWidth < display.widthPixels;
    }

    public static boolean mateXEasyClientNew(Activity activity) {
        return mateXEasyClient(activity);
    }
}
