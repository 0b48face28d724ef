/*
 * Stand-in for the host network SDK's crash/exception reporter (com.weltetia.jdsdk.network.toolbox.ExceptionReporter):
 * reports are written to the Android log.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static void reportExceptionToBugly(Throwable e) {
        Log.w(TAG, "reported exception", e);
    }

    public static void sendExceptionData(Context context, Map<?, ?> errorInfo) {
        Log.w(TAG, "exception data " + errorInfo);
    }

    /** The current time in microseconds, as text. */
    public static String getCurrentMicrosecond() {
        return String.valueOf(System.currentTimeMillis() * 1000L);
    }
}
