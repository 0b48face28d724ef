package com.jd.lib.search.core.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Null-safe view helpers of the sort and filter drop lists: visibility, text, selection, bold
 * style and icons.
 */
public class SearchViewUtils {

    public static void show(View... views) { ViewUtils.show(views); }

    public static void hide(View... views) { ViewUtils.hide(views); }

    public static void setVisible(View view, boolean visible) { ViewUtils.setVisible(view, visible); }

    public static void setText(TextView textView, CharSequence text) { ViewUtils.setText(textView, text); }

    public static void setSelected(View view, boolean selected) { ViewUtils.setSelected(view, selected); }

    /** style is a Typeface style: 0 normal, 1 bold. */
    public static void setTypeface(TextView textView, int style) { ViewUtils.setTextStyle(textView, style); }

    public static void setImageResource(ImageView imageView, int resId) { ViewUtils.setImageResource(imageView, resId); }
}
