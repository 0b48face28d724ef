/*
 * Records where the normal layout placed the child, then shifts the child to sit the stored
 * offsets away from that spot. applyOffsets moves the child only by the gap between the wanted
 * offset and its current shift, so applying it again changes nothing. With layoutTop 100, offset
 * 30 and the child's top already at 110, it moves the child by 20.
 */
package com.jd.lib.search.view.behavior.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * A CoordinatorLayout behavior that lays its child out normally and then keeps a vertical and
 * horizontal offset applied to it across layout passes. Subclasses adjust the layout in
 * layoutChild.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int DEFAULT_VALUE = 0;

    private int layoutTop;
    private int layoutLeft;
    private int topAndBottomOffset;
    private int leftAndRightOffset;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // Read after layoutChild and before the offsets are applied, so each pass measures the
        // offsets from the new layout position.
        layoutTop = child.getTop();
        layoutLeft = child.getLeft();
        applyOffsets(child);
        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    private void applyOffsets(View child) {
        ViewCompat.offsetTopAndBottom(child, topAndBottomOffset - (child.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(child, leftAndRightOffset - (child.getLeft() - layoutLeft));
    }

    public boolean setTopAndBottomOffset(V child, int offset) {
        // An unchanged offset returns false and leaves the child alone. With a null child the
        // offset is only stored, and the next layout applies it.
        if (topAndBottomOffset == offset) {
            return false;
        }
        topAndBottomOffset = offset;
        if (child != null) {
            applyOffsets(child);
        }
        return true;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public boolean setLeftAndRightOffset(V child, int offset) {
        if (leftAndRightOffset == offset) {
            return false;
        }
        leftAndRightOffset = offset;
        if (child != null) {
            applyOffsets(child);
        }
        return true;
    }

    public int getLeftAndRightOffset() {
        return leftAndRightOffset;
    }
}
