/*
 * Stand-in for the host's status bar helper (com.weltetia.common.unification.statusbar.UnStatusBarTintUtil):
 * status bar height from the system dimension, and the status bar's colour and icon mode set on the
 * activity's window.
 */
package com.weltetia.common.unification.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UnStatusBarTintUtil {
    /** Set while the user has not accepted the privacy terms (browse mode). */
    public static boolean isBrowseMode;

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether pages may draw their own status bar (a translucent bar exists from API 21). */
    public static boolean isEnable(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the status bar icons can be switched between light and dark (API 23). */
    public static boolean setLightOrDarkEnable(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Dark icons on a light status bar. */
    public static void setStatusBarLightMode(Context context) {
        setLightIcons(context, false);
    }

    /** Light icons on a dark status bar. */
    public static void setStatusBarDarkMode(Context context) {
        setLightIcons(context, true);
    }

    public static void setBackgroundColor(Activity activity, int color) {
        Window window = window(activity);
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** Transparent under a themed title, else white. */
    public static void setDefaultBg(Activity activity, boolean themeTitleEffected) {
        setBackgroundColor(activity, themeTitleEffected ? Color.TRANSPARENT : Color.WHITE);
    }

    /** Hint 1 draws the page under a transparent status bar; darkMode picks light icons. */
    public static void setStatusBar4Base(Activity activity, int hint, boolean darkMode) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        if (hint == 1) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setBackgroundColor(activity, Color.TRANSPARENT);
        }
        setLightIcons(activity, darkMode);
    }

    private static void setLightIcons(Context context, boolean lightIcons) {
        Window window = window(context);
        if (window == null || !setLightOrDarkEnable(context)) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static Window window(Context context) {
        return context instanceof Activity ? ((Activity) context).getWindow() : null;
    }
}
