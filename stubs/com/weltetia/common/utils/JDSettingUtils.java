/*
 * Stand-in for the host's user settings (com.weltetia.common.utils.JDSettingUtils): video autoplay
 * settings, off by default.
 */
package com.weltetia.common.utils;

public class JDSettingUtils {
    public static boolean isWifiVideoAutoPlay() {
        return false;
    }

    public static boolean isMobileVideoAutoPlay() {
        return false;
    }
}
