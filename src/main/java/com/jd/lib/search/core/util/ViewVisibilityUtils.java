package com.jd.lib.search.core.util;

import android.view.View;

/** Visibility helpers for views that may be null. */
public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
