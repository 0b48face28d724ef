/*
 * Stand-in for the host's price animation listener (com.weltetia.common.search.scrollPriceTextView
 * .PriceViewAnimationListener): told of each frame and of the end of a SearchScrollPriceView's price
 * change.
 */
package com.weltetia.common.search.scrollPriceTextView;

import android.animation.Animator;
import android.animation.ValueAnimator;

public interface PriceViewAnimationListener {
    void onAnimationUpdate(ValueAnimator animator);

    void onAnimationEnd(Animator animation);
}
