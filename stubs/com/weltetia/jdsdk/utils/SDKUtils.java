/*
 * Stand-in for the host SDK's platform-version helper (com.weltetia.jdsdk.utils.SDKUtils).
 */
package com.weltetia.jdsdk.utils;

import android.os.Build;

public class SDKUtils {
    public static boolean isSDKVersionMoreThan23() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
