/*
 * Stand-in for the host's recommendation log (com.weltetia.common.recommend.util.RecommendMonitorLog):
 * to android.util.Log.
 */
package com.weltetia.common.recommend.util;

import android.util.Log;

public class RecommendMonitorLog {
    public static void logI(String tag, String message) {
        Log.i("Recommend-" + tag, String.valueOf(message));
    }
}
