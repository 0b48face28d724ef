/*
 * Stand-in for the host's rolling price text (com.weltetia.common.search.scrollPriceTextView
 * .SearchScrollPriceView): a TextView whose price change can roll in (the new text slides up from
 * below, 300 ms), reporting the frames and end to its listener, and the size the final text takes.
 */
package com.weltetia.common.search.scrollPriceTextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SearchScrollPriceView extends TextView {
    private PriceViewAnimationListener animationListener;
    private ValueAnimator animator;

    public SearchScrollPriceView(Context context) {
        super(context);
    }

    public void setAnimationListener(PriceViewAnimationListener listener) {
        this.animationListener = listener;
    }

    /** Shows the price text; with animate, the new text rolls in from below. */
    public void setPrice(CharSequence text, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        setText(text);
        if (!animate) {
            setTranslationY(0);
            return;
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setTranslationY((Float) a.getAnimatedValue() * getHeight());
                if (animationListener != null) {
                    animationListener.onAnimationUpdate(a);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslationY(0);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    /** The width the current (final) text takes, in px. */
    public int getFinishWidth() {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }

    /** The height the current (final) text takes, in px. */
    public int getFinishHeight() {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }
}
