/*
 * Links the sort bubble's visibility to its animation. The bubble shows when the animation starts
 * and hides when it ends or is cancelled; repeats change nothing.
 */
package com.jd.lib.search.view.Activity;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.baseview.SortBubbleView;

final class SortBubbleAnimatorListener implements Animator.AnimatorListener {

    final SortBubbleView sortBubble;

    SortBubbleAnimatorListener(SortBubbleView sortBubble) {
        this.sortBubble = sortBubble;
    }

    /**
     * A cancelled Animator also calls onAnimationEnd, so the bubble is set gone twice, with the
     * same result.
     */
    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
        ViewUtil.setGone(sortBubble);
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
        ViewUtil.setGone(sortBubble);
    }

    @Override
    public final void onAnimationRepeat(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animator) {
        ViewUtil.setVisible(sortBubble);
    }
}
