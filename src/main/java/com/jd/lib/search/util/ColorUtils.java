/*
 * Supplies theme-aware colors and color parsing for the search UI. The getters pick a dark-mode or
 * light-mode resource or hex string by asking ViewUtil.isDarkMode on each call, so they follow
 * theme changes. The parsing helpers turn color strings into ints; when parsing fails they fall
 * back to a theme-dependent color and report the failure.
 */
package com.jd.lib.search.util;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.jd.lib.search.core.R;

public class ColorUtils {

    /**
     * Interpolates each ARGB channel on its own as from + (to - from) * ratio, truncated toward
     * zero, so ratio 0 gives from and ratio 1 gives to. Example: alpha 255 to 0 at ratio 0.5 gives
     * 255 + (int)(-127.5) = 128.
     */
    @ColorInt
    public static int blendColor(int from, float ratio, int to) {
        int aFrom = Color.alpha(from);
        int rFrom = Color.red(from);
        int gFrom = Color.green(from);
        int bFrom = Color.blue(from);

        int aTo = Color.alpha(to);
        int rTo = Color.red(to);
        int gTo = Color.green(to);
        int bTo = Color.blue(to);

        int a = (int) ((aTo - aFrom) * ratio);
        int r = (int) ((rTo - rFrom) * ratio);
        int g = (int) ((gTo - gFrom) * ratio);
        int b = (int) ((bTo - bFrom) * ratio);

        if (from > to) {
            return Color.argb(aFrom + a, rFrom + r, gFrom + g, bFrom + b);
        } else {
            return Color.argb(aFrom + a, rFrom + r, gFrom + g, bFrom + b);
        }
    }

    @ColorInt
    public static int getTextColorPrimary() {
        return SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_1D1B1B : R.color.lib_search_color_FFFFFF);
    }

    /**
     * 红色
     * @return
     */
    @ColorInt
    public static int getRedColor() {
        return SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_FF3826 : R.color.lib_search_color_FA2C19);
    }

    /**
     * 灰色
     * @return
     */
    @ColorInt
    public static int getGrayColor() {
        return SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_848383 : R.color.lib_search_color_808080);
    }

    /**
     * 次标题
     * @return
     */
    @ColorInt
    public static int getTextColorSecondary() {
        return SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_ECECEC : R.color.lib_search_color_1A1A1A);
    }

    /**
     * 搜索词高亮色
     * @return
     */
    @ColorInt
    public static int getHighlightColor() {
        return SearchResourceUtil.getColor(ViewUtil.isDarkMode() ? R.color.lib_search_color_FFFFFE : R.color.lib_search_color_FA2C19);
    }


    /**
     * 背景色
     *
     * @return
     */
    public static String getBackgroundHex() {
        // These getters return hex strings rather than color ints, for callers that need color
        // text.
        return ViewUtil.isDarkMode() ? "#141414" : "#F6F6F6";
    }

    /**
     * 次要文字颜色
     *
     * @return
     */
    public static String getSecondaryTextHex() {
        return ViewUtil.isDarkMode() ? "#999999" : "#595959";
    }

    /**
     * 主要文字颜色
     *
     * @return
     */
    public static String getTextHex() {
        return ViewUtil.isDarkMode() ? "#CCCCCC" : "#1A1A1A";
    }


    /**
     * 是否是有效的颜色字符串
     *
     * @param color
     *
     * @return
     */
    public static boolean isValidColor(String color) {
        // Valid means Color.parseColor accepts the string. Null or empty input is rejected before
        // parsing, and a parse failure prints its stack trace and returns false.
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            int parsedColor = Color.parseColor(color);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     *
     * @param colorStr
     * @return 解析colorStr失败时，返回控件黑/白色
     */
    @ColorInt
    public static int parseColorOrDefault(String colorStr) {
        int color;
        try {
            // Any exception swaps in a fixed theme-dependent color and reports the bad input, so
            // callers get a usable color int instead of an exception.
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            if (ViewUtil.isDarkMode()) {
                color = Color.parseColor("#ECECEC");
            } else {
                color = Color.parseColor("#1A1A1A");
            }
            SearchPageUtils.reportErrorCode1006(e,colorStr);
        }
        return color;
    }

    /**
     *
     * @param colorStr
     * @param defColorStr
     * @return 解析colorStr & defColorStr失败时，返回控件黑/白色
     */
    @ColorInt
    public static int parseColorOrFallback(String colorStr,String defColorStr) {
        // An empty colorStr is replaced by defColorStr before parsing. If parsing still fails, the
        // default goes through parseColorOrDefault, so a bad default ends at the theme color.
        // Example: ("", "#FFFFFF") parses "#FFFFFF", while ("xyz", "bad") ends at the theme color
        // and reports twice.
        if(TextUtils.isEmpty(colorStr)){
            colorStr = defColorStr;
        }
        int parsedColor;
        try {
            parsedColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            parsedColor = parseColorOrDefault(defColorStr);
            SearchPageUtils.reportErrorCode1006(e,colorStr);
        }
        return parsedColor;
    }

    /** Color of a disabled sort icon. */
    @ColorInt
    public static int getDisabledColor() {
        // Uses the same resource in both themes, unlike the getters above.
        return SearchResourceUtil.getColor(R.color.lib_search_color_CCCCCC);
    }

}
