/*
 * Stand-in for the host's log SDK (com.weltetia.sdk.oklog.OKLog): a debug switch and debug/error
 * calls that write to android.util.Log.
 */
package com.weltetia.sdk.oklog;

public class OKLog {
    /** Debug logging switch; the callers test it before logging. */
    public static boolean D = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
