package com.jd.lib.search.core.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The row appearance used when the adapter is given no other: the row fades in from transparent.
 */
public class DefaultAnimatorFactory implements AnimatorFactory {
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
    }
}
