/*
 * A LinearLayoutManager whose smooth scrolls snap the target item's start to one of four offsets
 * below the start of the list box. It remembers which offset, region 0 to 3, was chosen last. The
 * offsets depend on two flags set from outside, grid mode and compact mode, which select item
 * heights, insets and gaps. smoothScrollToPosition hands each scroll to FitSmoothScroller, which
 * computes the snap distance, updates region and notifies the position listener when no movement
 * remains.
 */
package com.jd.lib.search.view.layoutmanager;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.jd.lib.search.core.listener.FilterListener;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.ViewUtils;

public class FilterOutLayoutManager extends LinearLayoutManager {

    /**
     * The mode flags are read only inside calculateDtToFit, so a change affects the next smooth
     * scroll, not the current layout.
     */
    private boolean compact;

    // 0 1 2 3
    private int region = 0;

    private boolean gridMode = false;
    /**
     * Notified when a snap computation finds the view already at its target.
     */
    private FilterListener positionListener;

    public FilterOutLayoutManager(Context context) {
        super(context);
    }

    public FilterOutLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FilterOutLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces the default scroller so every smooth scroll goes through the snapping logic below.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final LinearSmoothScroller linearSmoothScroller = new FitSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public final void setGridMode(boolean grid) {
        this.gridMode = grid;
    }

    /**
     * Values outside 0 to 3 are reported as 0. Region changes only during a snap, so this reflects
     * the most recent smooth scroll.
     */
    public final int getRegion() {
        if (region >= 0 && region <= 3) {
            return region;
        }
        return 0;
    }

    public final void setPositionListener(FilterListener count) {
        this.positionListener = count;
    }

    public final void setCompact(boolean compact) {
        this.compact = compact;
    }

    private final class FitSmoothScroller extends LinearSmoothScroller {

        FitSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns target minus viewStart, where target is the boundary whose band contains
         * viewStart. Only viewStart and boxStart are used; viewEnd, boxEnd and snapPreference are
         * ignored.
         */
        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Height of one snap step, depending on layout mode
            int itemHeight;

            // One snap step is an item height plus a gap: 8 dp in grid or compact mode, 12 dp for
            // the plain list.
            if (gridMode) {
                if (compact) {
                    itemHeight = ViewUtils.getCompactGridItemHeight() + DimenUtils.dp2px(8.0F);
                } else {
                    itemHeight = ViewUtils.getGridItemHeight() + DimenUtils.dp2px(8.0F);
                }
            } else if (compact) {
                itemHeight = ViewUtils.getItemHeight() + DimenUtils.dp2px(8.0F);
            } else {
                itemHeight = ViewUtils.getItemHeight() + DimenUtils.dp2px(12.0F);
            }

            int first = boxStart;
            int second;
            int third;
            int fourth;

            // Boundaries start at boxStart plus a top inset: 6 dp for a compact grid, 4 dp for a
            // grid, 8 dp for a compact list and none for the plain list. Each further boundary is
            // one step lower, and the compact list adds 4 dp more per step.
            if (gridMode) {
                if (compact) {
                    first += DimenUtils.dp2px(6.0F);
                } else {
                    first += DimenUtils.dp2px(4.0F);
                }
                second = first + itemHeight;

                third = second + itemHeight;

                fourth = third + itemHeight;

            } else {
                if (compact) {

                    first += DimenUtils.dp2px(8.0F);

                    second = first + itemHeight + DimenUtils.dp2px(4.0F);

                    third = second + itemHeight + DimenUtils.dp2px(4.0F);

                    fourth = third + itemHeight + DimenUtils.dp2px(4.0F);
                } else {

                    second = first + itemHeight;

                    third = second + itemHeight;

                    fourth = third + itemHeight;
                }
            }

            // Tolerance in raw pixels: a view within 9 px of a boundary counts as aligned and is
            // not nudged.
            final int DEVIATION = 9;

            // Snap to the nearest region start unless already within the deviation
            int target;
            // Example with boxStart 0 and a step of 300: boundaries are 0, 300, 600 and 900. A
            // viewStart of 650 falls in [591, 891) and is above 609, so target is 600, dt is -50
            // and region is 2. A viewStart of 605 stays, with dt 0, and 1000 snaps back to 900.
            if (viewStart >= (fourth - DEVIATION)) {
                if (viewStart <= (fourth + DEVIATION)) {
                    target = viewStart;
                } else {
                    target = fourth;
                }
                region = 3;
            } else if (viewStart >= (third - DEVIATION) && viewStart < (fourth - DEVIATION)) {
                if (viewStart > (third + DEVIATION)) {
                    target = third;
                } else {
                    target = viewStart;
                }
                region = 2;
            } else if (viewStart >= (second - DEVIATION) && viewStart < (third - DEVIATION)) {
                if (viewStart > (second + DEVIATION)) {
                    target = second;
                } else {
                    target = viewStart;
                }
                region = 1;
            } else if (viewStart < (second - DEVIATION)) {
                if (viewStart <= (first + DEVIATION) && viewStart >= (first - DEVIATION)) {
                    target = viewStart;
                } else {
                    target = first;
                }
                region = 0;
            } else {
                target = viewStart;
            }

            int dt = target - viewStart;
            // The listener fires only when dt is 0, so a snap that still has distance to cover
            // does not notify.
            if (dt == 0) {
                if (positionListener != null) {
                    positionListener.onPositionFitted();
                }
            }

            return dt;
        }

        @Override
        protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Time per pixel is 150 / densityDpi ms. At 480 dpi that is about 0.31 ms, so a 300 px
            // snap takes roughly 94 ms.
            return 150F / displayMetrics.densityDpi;
        }
    }
}
