/*
 * When run, enables the target view and installs a TouchDelegate on its parent whose rectangle is
 * the view's hit rect grown upward by verticalPadding and leftward by horizontalPadding, with
 * bottom and right unchanged. A parent holds one touch delegate, so a later expander on a sibling
 * replaces this one.
 */
package com.jd.lib.search.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 触摸区域扩展器
 */
final class TouchAreaExpander implements Runnable {
    final View targetView;
    final int verticalPadding;
    final int horizontalPadding;

    TouchAreaExpander(View targetView, int verticalPadding, int horizontalPadding) {
        this.targetView = targetView;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        View view = targetView;
        view.setEnabled(true);
        view.getHitRect(bounds);
        // For example, a hit rect with left 10 and top 20, with paddings 8 and 5, becomes left 5
        // and top 12.
        bounds.top -= verticalPadding;
        bounds.bottom = bounds.bottom;
        bounds.left -= horizontalPadding;
        bounds.right = bounds.right;
        TouchDelegate delegate = new TouchDelegate(bounds, view);
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(delegate);
        }
    }
}
