/*
 * Steers the correction view's vertical offset during nested scrolling, using the same bound,
 * per-delta and rest-distance hooks as the other header behaviors. Its resting top stacks
 * headerHeight, contentHeight and gapHeight above it, and it switches to the collapsed offset plus
 * paddingTop when an anchor exists and the header is not hidden.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.baseview.ProductListCorrectorView;

/**
 * 纠错View交互
 */

public class CorrectorBehavior extends BaseHeaderBehavior<ProductListCorrectorView> {

    public CorrectorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getMaxOffset() {
        return LayoutConstants.screenHeight - topGap + gapHeight;
    }

    @Override
    protected final int getMinOffset() {
        if (anchorView != null && !isHeaderHidden()) {
            // With an anchor and a visible header the view rests below the collapsed point by
            // paddingTop, contentHeight, gapHeight and bottomOffset.
            return getCollapsedOffset() + paddingTop + contentHeight + gapHeight + bottomOffset;
        }

        return headerHeight + contentHeight + gapHeight - topGap - bottomOffset;
    }

    @Override
    protected final void onPreScroll(int dy, int[] consumed, float currentTopOffset) {
        if (dy > 0) {// 手指向上滑动，View向上移动
            setTopOffset(currentTopOffset - dy);
            consumed[1] = dy;
        } else if (dy < 0) { // 手指向下滑动，View向下移动
            if (isTopFixed()) {
                setTopOffset(currentTopOffset - dy);
                consumed[1] = dy;
            } else if (currentTopOffset <= headerHeight + contentHeight + gapHeight - topGap) {
                if (currentTopOffset != headerHeight + contentHeight + gapHeight - topGap) {
                    if ((currentTopOffset - dy) > headerHeight + contentHeight + gapHeight - topGap) {
                        setTopOffset(headerHeight + contentHeight + gapHeight - topGap);
                    } else {
                        setTopOffset(currentTopOffset - dy);
                    }
                    consumed[1] = dy;
                }
            } else {
                // From above the rest line the view snaps to it without consuming the delta.
                setTopOffset(headerHeight + contentHeight + gapHeight - topGap);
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
}
