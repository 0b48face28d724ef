/*
 * Stand-in for the host's page-container log (com.weltetia.common.corepage.core.TncLog): errors to
 * android.util.Log.
 */
package com.weltetia.common.corepage.core;

import android.util.Log;

public class TncLog {
    public static void logE(String tag, String message) {
        Log.e("Tnc" + (tag == null ? "" : tag), String.valueOf(message));
    }
}
