/*
 * Positions the scene sort tab strip under the title and sort buttons, following the same
 * nested-scroll rules as the list, with offsets that stop at the sort buttons. scrollChild
 * translates the strip by the delta and marks it consumed. Downward moves are clamped at
 * titleHeight + sortButtonsHeight unless the list is at its top and tabs exist. The offset getters
 * combine inherited heights and use the header offset instead while in sort mode.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.baseview.ProductListSceneSortTab;

public class SceneSortBehavior extends BaseHeaderBehavior {

    public static final int NO_OFFSET = 0;
    /**
     * Starts at -1, so the first translation always records the view's Y.
     */
    private float lastY = -1;

    public SceneSortBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getTopOffset() {
        // The strip sits directly below the title and sort buttons, e.g. 100 + 40 = 140.
        return titleHeight + sortButtonsHeight;
    }

    @Override
    protected final int getCollapseOffset() {
        // With tabs shown the strip moves below them, e.g. 140 + 50 = 190 outside sort mode.
        return (inSortMode ? getHeaderOffset() : titleHeight + sortButtonsHeight) + tabHeight;
    }

    @Override
    protected final int getExpandOffset() {
        if (nestedScrollTarget != null && !canChildScrollUp()) {
            return (inSortMode ? getHeaderOffset() : titleHeight) + tabHeight + (inSortMode ? NO_OFFSET : sortButtonsHeight);
        } else {
            return titleHeight + sortButtonsHeight;
        }
    }

    @Override
    public final int getScrollMinOffset() {
        if (isScrollEnabled()) {
            // When scrolling is enabled the strip can rise to the shared topOffset; otherwise it
            // stops under the title.
            return LayoutConstants.topOffset;
        } else {
            return titleHeight ;
        }
    }

    @Override
    protected final float getSettleOffset(float offset) {
        if (headerView == null) {
            return 0;
        } else {
            final float expandOffset = titleHeight + sortButtonsHeight - offset;
            // The settle target is 140 if the list can scroll up and 190 otherwise; from an offset
            // of 170 that is -30 or +20.
            return canChildScrollUp() ? expandOffset : (inSortMode ? getHeaderOffset() : titleHeight + sortButtonsHeight) + tabHeight - offset;
        }
    }

    @Override
    protected final void scrollChild(int dy, int[] consumed, float currentOffset) {
        if (dy > 0) {
            setTranslation(currentOffset - dy);
            consumed[1] = dy;
        } else if (dy < 0) {
            // At the list's top with tabs present, a downward scroll moves the strip without a
            // limit so the tabs can be revealed.
            if (!canChildScrollUp() && tabHeight != NO_OFFSET) {
                setTranslation(currentOffset - dy);
                consumed[1] = dy;
            } else if (currentOffset > titleHeight + sortButtonsHeight) {
                setTranslation(titleHeight + sortButtonsHeight);
            } else if (currentOffset != titleHeight + sortButtonsHeight) {
                float y = titleHeight + sortButtonsHeight;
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
        super.setViewTranslation(offset, (ProductListSceneSortTab) view);
        // The casts require the attached view to be a ProductListSceneSortTab.
        if (view != null && lastY != ((ProductListSceneSortTab) view).getY()) {
            lastY = ((ProductListSceneSortTab) view).getY();
        }
    }
}
