package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Holder of the results header's special filter bar; SpecialBehavior moves it with the list's
 * scrolling.
 */
public class ProductListSpecialSelectLayout extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;

    public ProductListSpecialSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
