/*
 * Stand-in for the host's title theme helper (com.weltetia.common.unification.title.theme
 * .ThemeTitleHelper). No title theme (festival skin) is installed: no theme key is in effect and
 * no theme style or theme drawable exists; colours are the plain title's (dark text on light, light
 * on dark mode); listeners are kept by theme key (with no theme, none ever changes, so they are
 * never told); the bitmap helpers do the plain conversion and scaling.
 */
package com.weltetia.common.unification.title.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThemeTitleHelper {
    /** The placeholder shown while a theme image loads: transparent. */
    public static final int TRANSPARENT_BACKGROUND = android.R.color.transparent;

    private static final int TEXT_LIGHT_MODE = Color.parseColor("#1A1A1A");
    private static final int TEXT_DARK_MODE = Color.parseColor("#ECECEC");
    private static final Map<IThemeChangeListener, String> LISTENERS = new LinkedHashMap<>();

    /** Whether a title theme is in effect for the key: none is installed. */
    public static boolean isThemeTitleEffected(String themeKey) {
        return false;
    }

    /** The text style ("LIGHT" or "DARK") of the theme of the key; null without a theme. */
    public static String getThemeTitleColorStyle(String themeKey, boolean darkMode) {
        return null;
    }

    public static int getTitleTextColor(Context context, String themeKey) {
        return getTitleTextColor(context, themeKey, false);
    }

    public static int getTitleTextColor(Context context, String themeKey, boolean darkMode) {
        return darkMode ? TEXT_DARK_MODE : TEXT_LIGHT_MODE;
    }

    public static int getButtonTextColor(Context context, String themeKey, boolean darkMode) {
        return darkMode ? TEXT_DARK_MODE : TEXT_LIGHT_MODE;
    }

    /** The theme's drawable of the given name: none without a theme. */
    public static Drawable getDarkDrawable(String name) {
        return null;
    }

    /** The title background of the plain title: white, or near black in dark mode. */
    public static Drawable getTitleBgDefalut(Context context, String themeKey, boolean darkMode) {
        return new ColorDrawable(darkMode ? Color.parseColor("#141212") : Color.WHITE);
    }

    public static void setThemeTitleChangeListener(String themeKey, IThemeChangeListener listener) {
        if (listener != null) {
            synchronized (LISTENERS) {
                LISTENERS.put(listener, themeKey);
            }
        }
    }

    public static void removeThemeTitleChangeListener(IThemeChangeListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The bitmap scaled to the width and cut (from the top) to the height; null without a bitmap or size. */
    public static Bitmap handleTitleBitmap(Context context, Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || bitmap.getWidth() <= 0) {
            return null;
        }
        int scaledHeight = Math.max(1, (int) ((long) bitmap.getHeight() * width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, true);
        if (scaledHeight <= height) {
            return scaled;
        }
        return Bitmap.createBitmap(scaled, 0, 0, width, height);
    }
}
