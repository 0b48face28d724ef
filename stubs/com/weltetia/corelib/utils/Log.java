/*
 * Stand-in for the host's log helper (com.weltetia.corelib.utils.Log): a debug switch and a debug
 * call that writes to android.util.Log.
 */
package com.weltetia.corelib.utils;

public class Log {
    /** Debug logging switch; the callers test it before logging. */
    public static boolean D = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
