/*
 * Stand-in for the host's device helper (UnAndroidUtils): whether the display has a cutout; the
 * default (no cutout) is answered.
 */
package com.weltetia.common.unification.uniutil;

public class UnAndroidUtils {
    public static boolean isDisplayCutout() {
        return false;
    }
}
