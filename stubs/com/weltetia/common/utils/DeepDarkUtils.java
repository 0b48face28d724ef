/*
 * Stand-in for the host's dark-mode colours (com.weltetia.common.utils.DeepDarkUtils): the colour
 * each name stands for, in the light mode that the stand-in app always has.
 */
package com.weltetia.common.utils;

public class DeepDarkUtils {
    public static int getDarkColor_FFFFFF() {
        return DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK ? 0xFF1A1A1A : 0xFFFFFFFF;
    }

    public static int getDarkColor_8C8C8C() {
        return DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK ? 0xFF848383 : 0xFF8C8C8C;
    }
}
