/*
 * Creates an accelerate and a decelerate interpolator, each with factor 3, when the class loads,
 * and keeps neither.
 */
package com.jd.lib.search.ui.helpers;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public abstract class InterpolatorHolder {

    public static final int DEFAULT_MODE = 0;

    static {
        new AccelerateInterpolator(3f);
        new DecelerateInterpolator(3f);
    }
}
