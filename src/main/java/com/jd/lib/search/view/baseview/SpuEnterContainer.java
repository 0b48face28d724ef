/*
 * Arranges three inflated child views in a triangle (one on top, one lower-left, one lower-right)
 * and plays a spread, spin and gather animation on them. onMeasure measures the children, collects
 * one margin per child index and sets itemRadius to half of the last child's measured width.
 * onLayout then places each child by its index from its own measured width and margins.
 * playEnterAnimation reads itemRadius, so its offsets only match the child size after a measure
 * pass. Children need MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.jd.lib.search.view.baseview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.search.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * SPU 入口视图，包含三个子视图的容器（顶部1个 + 左下、右下各1个）
 */
public class SpuEnterContainer extends ViewGroup {

    /**
     * Starts at 3.5dp in pixels and is replaced in onMeasure by half the child width, so an
     * animation played before the first measure uses this small default.
     */
    private int itemRadius = DPIUtil.dip2px(3.5f);

    public SpuEnterContainer(Context context) {
        this(context, null);
    }

    public SpuEnterContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpuEnterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int layoutId = R.layout.lib_search_product_list_spu_enter_layout;
        // Child order matters: index 0 is placed on top, 1 at lower-left and 2 at lower-right by
        // onLayout and playEnterAnimation.
        ImageUtil.inflate(context, layoutId, this, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = 0;
        int childHeight = 0;
        int rightMargin = 0;
        int leftMargin = 0;
        int bottomMargin = 0;
        int topMargin = 0;

        // 分别对子View进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);

            // 获取子View的宽和高
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();

            // This cast relies on the generateLayoutParams overrides below, which give every child
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // Each side margin is read from one fixed child: top from child 0, left and bottom
            // from child 1, right from child 2.
            if (i == 0) {
                topMargin = layoutParams.topMargin;
            }
            if (i == 1) {
                leftMargin = layoutParams.leftMargin;
                bottomMargin = layoutParams.bottomMargin;
            }
            if (i == 2) {
                rightMargin = layoutParams.rightMargin;
            }
        }
        // The last child's width is taken as the diameter, so a 40px child gives itemRadius 20;
        // all children are assumed to be the same size.
        itemRadius = childWidth / 2;

        // Without an exact spec the size is three child widths (or heights) plus the outer
        // margins, e.g. a 40px child with 5px left and right margins gives 5 + 120 + 5 = 130px.
        int finalWidth = widthMode == MeasureSpec.EXACTLY ? width : leftMargin + childWidth * 3 + rightMargin;
        int finalHeight = heightMode == MeasureSpec.EXACTLY ? height : topMargin + childHeight * 3 + bottomMargin;
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left;
        int top;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);

            final int measuredWidth = child.getMeasuredWidth();
            final int measuredHeight = child.getMeasuredHeight();
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();

            // Positions ignore the l, t, r, b bounds and are derived from each child's own margins
            // and measured width.
            int width = child.getMeasuredWidth();
            switch (i) {
                case 0: // 第一个子View，距离上边 radius，左边和子View一样宽
                    // With width 40: left = leftMargin + 40 and top = topMargin + 20.
                    left = layoutParams.leftMargin + width;
                    top = layoutParams.topMargin + width / 2;
                    break;
                case 1: // 往左下角偏移 radius*sqrt(3)/2 
                    // (width / 2) is an integer division, so with width 40 the offset is 20 * (4 -
                    // 1.732) / 2 = 22.68, truncated to 22.
                    left = (int) (layoutParams.leftMargin + (width / 2) * (4 - Math.sqrt(3)) / 2);
                    top = layoutParams.topMargin + width * 5 / 4;
                    break;
                case 2: // 往右下角偏移 radius*sqrt(3)/2
                    // With width 40 the offset is 40 * (4 + 1.732) / 4 = 57.33, truncated to 57;
                    // this child and child 1 share top = topMargin + 50.
                    left = (int) (layoutParams.leftMargin + width * (4 + Math.sqrt(3)) / 4);
                    top = layoutParams.topMargin + width * 5 / 4;
                    break;
                // Any child past index 2 is placed at the container's origin.
                default:
                    left = 0;
                    top = 0;
                    break;
            }
            child.layout(left, top, left + measuredWidth, top + measuredHeight);
        }
    }

    /**
     * 播放入场动画
     */
    public final void playEnterAnimation() {
        // These calls assume at least three children; the views are moved by translation and
        // rotation only, so their laid-out positions stay unchanged.
        View top = getChildAt(0);
        View left = getChildAt(1);
        View right = getChildAt(2);

        // Pushes the children outward by itemRadius along three directions 120 degrees apart; with
        // itemRadius 20, top moves up 20, left moves -17 in x and +10 in y, and right moves +17 in
        // x and +10 in y.
        AnimatorSet moveInSet = new AnimatorSet();
        moveInSet.playTogether(
                ObjectAnimator.ofFloat(top, "translationY", 0, -itemRadius),
                ObjectAnimator.ofFloat(left, "translationX", 0, (int) (-Math.sqrt(3.0) * itemRadius / 2.0)),
                ObjectAnimator.ofFloat(left, "translationY", 0, itemRadius / 2),
                ObjectAnimator.ofFloat(right, "translationX", 0, (int) (Math.sqrt(3.0) * itemRadius / 2.0)),
                ObjectAnimator.ofFloat(right, "translationY", 0, itemRadius / 2));
        moveInSet.setDuration(100);

        // The explicit start value of 0 resets the rotation left at 360 by an earlier run, which
        // looks the same on screen.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", 0, 120);
        rotate.setDuration(300);

        AnimatorSet moveOutSet = new AnimatorSet();
        // Single-value animators start from the current translation, so the children return from
        // wherever the first phase left them.
        moveOutSet.playTogether(
                ObjectAnimator.ofFloat(top, "translationY", 0),
                ObjectAnimator.ofFloat(left, "translationX", 0),
                ObjectAnimator.ofFloat(left, "translationY", 0),
                ObjectAnimator.ofFloat(right, "translationX", 0),
                ObjectAnimator.ofFloat(right, "translationY", 0));
        moveOutSet.setDuration(100);

        // Continues from 120 to a full turn; the container ends at 360 degrees, which looks the
        // same as 0.
        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(this, "rotation", 360);
        rotate2.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        // The four phases run one after another for 700ms in total: spread 100ms, turn 300ms,
        // gather 100ms, finish the turn 200ms.
        set.playSequentially(moveInSet, rotate, moveOutSet, rotate2);
        set.start();
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params get zero margins and match-parent size, although
        // onMeasure and onLayout use measured sizes.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
