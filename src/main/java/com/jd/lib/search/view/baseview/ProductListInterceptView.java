/*
 * Centred vertical layout with a single title line. The text starts empty and only bindData fills
 * it, so the view shows nothing until it is bound.
 */
package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The list page's intercept state: the search is blocked and a title says why.
 */
public class ProductListInterceptView extends LinearLayout {
    private final TextView titleText;

    public ProductListInterceptView(Context context) {
        this(context, null);
    }

    public ProductListInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        addView(titleText);
    }

    public void bindData(String title) {
        // A null title clears the line to empty text instead of passing null on.
        titleText.setText(title == null ? "" : title);
    }
}
