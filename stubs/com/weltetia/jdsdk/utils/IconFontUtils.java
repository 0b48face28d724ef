/*
 * Stand-in for the host SDK's icon-font helper (com.weltetia.jdsdk.utils.IconFontUtils): an icon
 * drawable for a glyph (string resource) of an icon font, plain or on a background.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;

import com.weltetia.wireless.iconfont.IconDrawable;

public class IconFontUtils {
    public static IconDrawable getIconDrawable(Context context, String fontName, int glyphRes) {
        return new IconDrawable(context, fontName, glyphRes);
    }

    public static IconDrawable getIconDrawableHasBg(Context context, String fontName, int glyphRes) {
        IconDrawable drawable = new IconDrawable(context, fontName, glyphRes);
        drawable.setColor(0xFFCCCCCC);
        return drawable;
    }
}
