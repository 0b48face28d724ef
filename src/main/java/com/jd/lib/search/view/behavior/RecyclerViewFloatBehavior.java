/*
 * Moves the product list vertically beneath a stacked header made of the title, sort buttons,
 * scene sort and filter buttons, and adds the tab strip height when the header is expanded. Nested
 * scroll deltas arrive in scrollChild, which moves the list through setTranslation and fills in
 * the consumed distance. setViewTranslation then reports a collapsed or expanded header to
 * ProductListActivity. The offset getters add up the inherited height fields and use the header
 * offset instead while in sort mode. lastY and scrollingUp carry state from one call to the next.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.Activity.ProductListActivity;

public class RecyclerViewFloatBehavior extends BaseHeaderBehavior<View> {

    public static final int NO_OFFSET = 0;
    /**
     * Last Y seen by setViewTranslation; a header-state notification is sent only when the view's
     * Y differs from it.
     */
    private float lastY;
    /**
     * Direction of the latest nonzero delta, set in scrollChild and read in setViewTranslation to
     * choose which header state to report.
     */
    private boolean scrollingUp;

    public RecyclerViewFloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getTopOffset() {
        // Resting position with the full header stacked above the list, e.g. title 100 + sort 40 +
        // scene sort 30 + filter 20 = 190.
        return titleHeight + sortButtonsHeight + sceneSortHeight + filterButtonsHeight;
    }

    @Override
    protected final int getCollapseOffset() {
        // Adds the tab strip below the header; with the heights above and tab 50, outside sort
        // mode this gives 100 + 40 + 30 + 50 + 20 = 240.
        return (inSortMode ? getHeaderOffset() : titleHeight + sortButtonsHeight) + sceneSortHeight + tabHeight + filterButtonsHeight;
    }

    @Override
    protected final int getExpandOffset() {
        // The tabbed position applies only when a nested scroll target exists and the list is
        // already at its top; otherwise the list stays at the top offset.
        if (nestedScrollTarget != null && !canChildScrollUp()) {
            return (inSortMode ? getHeaderOffset() : titleHeight) + tabHeight + (inSortMode ? NO_OFFSET : sortButtonsHeight) + sceneSortHeight + filterButtonsHeight;
        } else {
            return titleHeight + sortButtonsHeight + sceneSortHeight + filterButtonsHeight;
        }
    }

    @Override
    public final int getScrollMinOffset() {
        if (isScrollEnabled()) {
            // In sort mode the scene sort row stays pinned, so the list cannot rise above
            // topOffset plus its height.
            return inSortMode ? LayoutConstants.topOffset + sceneSortHeight : LayoutConstants.topOffset;
        } else {
            return inSortMode ? titleHeight + sceneSortHeight : titleHeight;
        }
    }

    @Override
    protected final float getSettleOffset(float offset) {
        if (headerView == null) {
            return 0;
        } else {
            // When the list can still scroll up, the settle distance leads back to the top offset,
            // e.g. 190 - 210 = -20.
            final float expandOffset = titleHeight + sortButtonsHeight + sceneSortHeight - offset + filterButtonsHeight;
            // At the list's top the settle target includes the tabs, e.g. 240 - 210 = 30 with the
            // heights above.
            return canChildScrollUp() ? expandOffset : (inSortMode ? getHeaderOffset() : titleHeight + sortButtonsHeight) + tabHeight + sceneSortHeight - offset + filterButtonsHeight;
        }
    }

    @Override
    protected final void scrollChild(int dy, int[] consumed, float currentOffset) {
        // A positive dy moves the list up by the whole delta and consumes all of it.
        if (dy > 0) {
            scrollingUp = true;
            setTranslation(currentOffset - dy);
            consumed[1] = dy;
        } else if (dy < 0) {
            scrollingUp = false;
            // A downward scroll at the list's top with tabs present is followed without a limit,
            // so the list can slide down to reveal the tabs.
            if (!canChildScrollUp() && tabHeight != NO_OFFSET) {
                setTranslation(currentOffset - dy);
                consumed[1] = dy;
            } else if (currentOffset > titleHeight + sortButtonsHeight + sceneSortHeight + filterButtonsHeight) {
                setTranslation(titleHeight + sortButtonsHeight + sceneSortHeight + filterButtonsHeight);
            } else if (currentOffset != titleHeight + sortButtonsHeight + sceneSortHeight + filterButtonsHeight) {
                float y = titleHeight + sortButtonsHeight + sceneSortHeight + filterButtonsHeight;
                float dest = currentOffset - dy;
                if (dest > y) {
                    setTranslation(y);
                } else {
                    setTranslation(dest);
                }
                consumed[1] = dy;
            }
        }
    }

    @Override
    protected final void setViewTranslation(float offset, View view) {
        super.setViewTranslation(offset, view);
        // An unchanged Y is skipped, so the activity is not notified again for the same position.
        if (lastY != view.getY()) {
            lastY = view.getY();
            if (scrollingUp) {
                // Reaching the minimum scroll offset while moving up reports the header as
                // collapsed.
                if (offset <= getScrollMinOffset()) {
                    ((ProductListActivity) context).setHeaderCollapsed(true);
                }
            } else {
                // Without tabs the list can only return to the top offset, so only an exact match
                // counts as expanded; with tabs it can pass that offset, so any larger offset
                // counts.
                if (tabHeight == NO_OFFSET) {
                    if (offset == getTopOffset()) {
                        ((ProductListActivity) context).setHeaderCollapsed(false);
                    }
                } else {
                    if (offset > getTopOffset()) {
                        ((ProductListActivity) context).setHeaderCollapsed(false);
                    }
                }
            }
        }
    }
}
