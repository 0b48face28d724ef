/*
 * Stand-in for the host's unified icon configuration (UnIconConfigHelper): the icon bitmaps and
 * text styles come from a remote configuration that is not delivered here, so no code has an icon,
 * texts stay plain and there is no experiment label.
 */
package com.weltetia.common.unification.uniconfig;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.List;

public class UnIconConfigHelper {
    public static Bitmap getBitmap(String code) {
        return getBitmap(code, false);
    }

    public static Bitmap getBitmap(String code, boolean elderMode) {
        return UnIconConfigController.getController().getIcon(code);
    }

    public static Bitmap getTextBitmap(String code, String text, boolean elderMode) {
        return getBitmap(code, elderMode);
    }

    /** The text, with the icon of each code in front of it (none here, as no code has an icon). */
    public static CharSequence getSpanableString(List<String> codes, String text, TextView textView) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (codes != null) {
            for (String code : codes) {
                Bitmap icon = getBitmap(code);
                if (icon != null) {
                    int start = sb.length();
                    sb.append(' ');
                    sb.setSpan(new android.text.style.ImageSpan(textView.getContext(), icon), start, start + 1, 0);
                    sb.append(' ');
                }
            }
        }
        if (text != null) {
            sb.append(text);
        }
        return sb;
    }

    public static void setTextViewProperties(String code, TextView textView) {
    }

    public static String getBuriedStr() {
        return "";
    }
}
