package com.jd.lib.search.core.config;

import android.content.res.Resources;

/**
 * Sizes the page layout and its scrolling behaviors share: the status bar height (set by the page
 * once known), the screen height and the top offset of the content.
 */
public class LayoutConstants {

    /** Translation of the filter bar when it is not moved. */
    public static final float DEFAULT_TRANSLATION_Y = 0f;

    public static int statusBarHeight;

    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int topOffset;
}
