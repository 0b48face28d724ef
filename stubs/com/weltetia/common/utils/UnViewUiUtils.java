/*
 * Stand-in for the host's UI-style switches (com.weltetia.common.utils.UnViewUiUtils): off by default.
 */
package com.weltetia.common.utils;

public class UnViewUiUtils {
    public static boolean isButtonUi14() {
        return false;
    }
}
