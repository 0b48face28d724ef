/*
 * Stand-in for the host's string helper (com.weltetia.common.utils.StringUtil): a string resource
 * of the application.
 */
package com.weltetia.common.utils;

import com.weltetia.jdsdk.JdSdk;

public class StringUtil {
    public static String getString(int resId) {
        return JdSdk.getInstance().getApplicationContext().getString(resId);
    }
}
