/*
 * Steers the special filter layout's vertical offset during nested scrolling, using the same
 * bound, per-delta and rest-distance hooks as the other header behaviors. It mirrors the brand
 * behavior but also subtracts lowerHeight from its bounds. getHeaderOffset sums the stacked
 * heights above the view, and lowerGap is included in every case.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.baseview.ProductListSpecialSelectLayout;

/**
 * 特殊过滤View交互
 */

public class SpecialBehavior extends BaseHeaderBehavior<ProductListSpecialSelectLayout> {

    public SpecialBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getMaxOffset() {
        return LayoutConstants.screenHeight - lowerHeight + gapHeight;
    }

    @Override
    protected final int getMinOffset() {
        if (anchorView != null && !isHeaderHidden()) {
            return getHeaderOffset(false);
        }
        // topGap, bottomOffset and lowerGap cancel, so this bound is headerHeight + gapHeight -
        // lowerHeight when expanded and adds contentHeight otherwise. With headerHeight 200,
        // gapHeight 10 and lowerHeight 50 it is 160.
        return getHeaderOffset(true) - lowerGap - topGap - lowerHeight - bottomOffset;
    }

    @Override
    protected final void onPreScroll(int dy, int[] consumed, float currentTopOffset) {
        if (dy > 0) {// 手指向上滑动，View向上移动
            setTopOffset(currentTopOffset - dy);
            consumed[1] = dy;
        } else if (dy < 0) { // 手指向下滑动，View向下移动
            // While the top is fixed, downward drags follow freely. Otherwise they clamp to the
            // same line getMinOffset uses for a hidden header, consuming the full dy, or snap to
            // it from above without consuming.
            if (isTopFixed()) {
                setTopOffset(currentTopOffset - dy);
                consumed[1] = dy;
            } else if (currentTopOffset <= getHeaderOffset(true) - lowerGap - topGap - lowerHeight - bottomOffset) {
                if (currentTopOffset != getHeaderOffset(true) - lowerGap - topGap - lowerHeight - bottomOffset) {
                    if ((currentTopOffset - dy) > getHeaderOffset(true) - lowerGap - topGap - lowerHeight - bottomOffset) {
                        setTopOffset(getHeaderOffset(true) - lowerGap - topGap - lowerHeight - bottomOffset);
                    } else {
                        setTopOffset(currentTopOffset - dy);
                    }
                    consumed[1] = dy;
                }
            } else {
                setTopOffset(getHeaderOffset(true) - lowerGap - topGap - lowerHeight - bottomOffset);
            }
        }
    }

    @Override
    protected final float getOffsetForScroll(float currentTopOffset) {
        if (headerView == null) {
            return 0;
        }
        float offset = getMinOffset() - currentTopOffset;
        return offset;
    }

    private int getHeaderOffset(boolean expand) {
        int offset = 0;
        if (!expand) { // 已折叠，加上TopBar的距离
            offset = paddingTop;
        }
        // Differs from the brand version only by adding lowerGap, which the callers subtract again
        // when they compute the hidden-header bound.
        if (expanded) {
            if (expand) {
                offset += headerHeight + gapHeight + topGap + bottomOffset + lowerGap;
            } else {
                offset += contentHeight + gapHeight + topGap + bottomOffset + lowerGap;
            }
        } else {
            offset += headerHeight + contentHeight + gapHeight + topGap + bottomOffset + lowerGap;
        }
        return offset;
    }
}
