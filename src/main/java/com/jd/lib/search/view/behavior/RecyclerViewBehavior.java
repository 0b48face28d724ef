package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jd.lib.search.R;
import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * The product list's scrolling behavior under the result page's headers, with the page-wide switches
 * the page sets: whether the list drives the headers (off while the page is first laid out) and
 * whether a popup (sort drop-down) is open over the list.
 */
public class RecyclerViewBehavior extends RecyclerViewFloatBehavior {
    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int TYPE = 0;

    /** Static, so one setting applies to every instance in the process. */
    private static boolean sBehaviorEnabled = true;
    private static boolean sPopupShowing;

    /** The list's rest offset (under the header rows) last applied; -1 before the first layout. */
    private int restOffset = -1;

    public RecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A list at rest (not moved by a scroll since its last rest) stays right under the header rows as their
     * heights change (a sort bar bound, a filter row shown); a list moved by a scroll keeps its place.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (restOffset < 0 || child.getTranslationY() == restOffset) {
            restOffset = getTopOffset();
            child.setTranslationY(restOffset);
        }
        return handled;
    }

    public static void setBehaviorEnabled(ProductListActivity activity, boolean enabled) {
        sBehaviorEnabled = enabled;
    }

    public static void setPopupShowing(ProductListActivity activity, boolean showing) {
        sPopupShowing = showing;
    }

    /** Shows the page's headers (title, sort, filter bars) again. */
    public static void expandHeader(ProductListActivity activity, boolean animate) {
        HeaderBehaviorUtils.setHeadersState(activity, true);
    }

    /** Back to the state of a fresh list: headers shown, no popup open. */
    public static void resetListState(ProductListActivity activity, boolean isPost) {
        sPopupShowing = false;
        View list = activity != null ? activity.findViewById(R.id.product_list) : null;
        if (list != null && list.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) list.getLayoutParams()).getBehavior() instanceof RecyclerViewBehavior) {
            // the list goes back under the header rows too, and follows them from there
            RecyclerViewBehavior behavior = (RecyclerViewBehavior) ((CoordinatorLayout.LayoutParams) list.getLayoutParams()).getBehavior();
            behavior.restOffset = -1;
            list.requestLayout();
        }
        if (isPost) {
            HeaderBehaviorUtils.postHeaderReset(activity);
        } else {
            HeaderBehaviorUtils.setHeadersState(activity, true);
        }
    }

    public static void resetState(ProductListActivity activity, boolean isPost) {
        resetListState(activity, isPost);
    }
}
