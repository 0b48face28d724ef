/*
 * Null-safe text view helpers: text and color go to ViewUtils, the checked state is guarded here,
 * and the price number font comes from SearchPageUtils.applyTypefaceToView.
 */
package com.jd.lib.search.core.util;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.jd.lib.search.util.SearchPageUtils;

/**
 * Null-safe text view helpers: text, color, checked state and the price number font.
 */
public class TextViewUtils {

    public static void setText(TextView textView, CharSequence text) { ViewUtils.setText(textView, text); }

    public static void setTextColorRes(TextView textView, int colorResId) { ViewUtils.setTextColorRes(textView, colorResId); }

    public static void setChecked(CompoundButton button, boolean checked) {
        // A null button is skipped, so callers need no check of their own.
        if (button != null) {
            button.setChecked(checked);
        }
    }

    public static void applyNumberTypeface(TextView textView) {
        SearchPageUtils.applyTypefaceToView(textView);
    }
}
