package com.jd.lib.search.core.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Makes the animators that play when a list row appears; the adapter starts the first of them.
 */
public interface AnimatorFactory {
    Animator[] getAnimators(View view);
}
