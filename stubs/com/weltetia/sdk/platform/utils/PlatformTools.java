/*
 * Stand-in for the host's platform tools (com.weltetia.sdk.platform.utils.PlatformTools): an
 * exception meant for the crash reporter is written to the Android log.
 */
package com.weltetia.sdk.platform.utils;

import android.util.Log;

public class PlatformTools {
    public static void catchExceptionAndReportToBugly(Exception e) {
        Log.w("PlatformTools", "reported exception", e);
    }
}
