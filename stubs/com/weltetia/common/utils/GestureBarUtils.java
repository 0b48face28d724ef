/*
 * Stand-in for the host's gesture-bar helper (com.weltetia.common.utils.GestureBarUtils): gives the
 * page's navigation bar the page's background colour (white).
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.graphics.Color;

public class GestureBarUtils {
    public static void setNavigationBarColorForPage(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setNavigationBarColor(Color.WHITE);
        }
    }
}
