/*
 * Stand-in for the host SDK's font helper (com.weltetia.jdsdk.utils.FontsUtil): the host's number
 * fonts (0x1002 regular, 0x1003 bold) are not shipped, so the system typeface of that weight is used.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontsUtil {
    public static Typeface getTypeFace(Context context, int fontType) {
        return fontType == 0x1003 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }
}
