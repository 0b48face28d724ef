/*
 * Stand-in for the host's recommendation error report (com.weltetia.common.recommend
 * .RecommendClientMonitoring): a caught exception goes to android.util.Log.
 */
package com.weltetia.common.recommend;

import android.util.Log;

public class RecommendClientMonitoring {
    public static void catchExceptionReport(Throwable e) {
        Log.w("RecommendMonitoring", "caught", e);
    }
}
