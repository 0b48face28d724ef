/*
 * Stand-in for the host's page flow log (com.weltetia.common.corepage.core.log.JDCLogUtils): a level
 * (2 info, 4 error), the page, the data logged with it and a note, written to android.util.Log.
 */
package com.weltetia.common.corepage.core.log;

import android.util.Log;

public class JDCLogUtils {
    public static void log(int level, String page, Object data, String note) {
        String text = note + (data != null ? " " + data : "");
        if (level >= 4) {
            Log.e("JDCLog-" + page, text);
        } else {
            Log.i("JDCLog-" + page, text);
        }
    }
}
