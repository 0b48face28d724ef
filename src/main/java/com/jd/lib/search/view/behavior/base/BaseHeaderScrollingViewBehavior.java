package com.jd.lib.search.view.behavior.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

/**
 * Behavior of a scrolling content view that sits below a header in a CoordinatorLayout: the child
 * is laid out at the offset its dependency (the header) gives it; without a dependency it is laid
 * out normally.
 */
public class BaseHeaderScrollingViewBehavior<V extends View> extends ViewOffsetBehavior<V> {

    public BaseHeaderScrollingViewBehavior() {
    }

    public BaseHeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header among the child's dependencies; subclasses pick one (by default none). */
    public View findDependentView(List<View> views) {
        return findFirstDependency(views);
    }

    /** Another name subclasses use for picking the header; by default none. */
    public View findFirstDependency(List<View> views) {
        return null;
    }

    /** How far the header overlaps the child; 0 unless a subclass says otherwise. */
    protected int getOverlapOffset(View dependency) {
        return 0;
    }

    /** The child's top: below the header, less the overlap. */
    protected int getDependencyOffset(View dependency) {
        return dependency.getBottom() - getOverlapOffset(dependency);
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        View dependency = findDependentView(parent.getDependencies(child));
        if (dependency == null) {
            super.layoutChild(parent, child, layoutDirection);
            return;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
        int top = getDependencyOffset(dependency) + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
}
