/*
 * Stand-in for the host's business-mode SDK (com.weltetia.sdk.bmode.util.JDBModeUtils): the standard
 * mode "0", with no population type or experiment label.
 */
package com.weltetia.sdk.bmode.util;

public class JDBModeUtils {
    public static String getCurrentMode() {
        return "0";
    }

    public static String getPopulationType() {
        return "";
    }

    public static String getBuriedExpLabel() {
        return "";
    }
}
