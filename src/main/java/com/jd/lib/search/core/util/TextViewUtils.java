package com.jd.lib.search.core.util;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.jd.lib.search.util.SearchPageUtils;

/**
 * Null-safe text view helpers: text, color, checked state and the price number font.
 */
public class TextViewUtils {

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setTextColorRes(TextView textView, int colorResId) {
        if (textView != null) {
            textView.setTextColor(textView.getResources().getColor(colorResId));
        }
    }

    public static void setChecked(CompoundButton button, boolean checked) {
        if (button != null) {
            button.setChecked(checked);
        }
    }

    public static void applyNumberTypeface(TextView textView) {
        SearchPageUtils.applyTypefaceToView(textView);
    }

    public static void applyFont(TextView textView) {
        SearchPageUtils.applyTypefaceToView(textView);
    }
}
