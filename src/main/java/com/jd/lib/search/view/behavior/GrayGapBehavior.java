/*
 * Steers a plain gray gap view's vertical offset during nested scrolling, using the same bound,
 * per-delta and rest-distance hooks as the other header behaviors. Its resting top is headerHeight
 * + contentHeight + gapHeight - bottomOffset; when an anchor exists and the header is visible, the
 * collapsed offset plus paddingTop, contentHeight and gapHeight is used instead.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.search.core.config.LayoutConstants;

/**
 * 顶部灰色View交互
 */

public class GrayGapBehavior extends BaseHeaderBehavior<View> {

    public GrayGapBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getMaxOffset() {
        return LayoutConstants.screenHeight - bottomOffset + gapHeight;
    }

    @Override
    protected final int getMinOffset() {
        if (anchorView != null && !isHeaderHidden()) {
            return getCollapsedOffset() + paddingTop + contentHeight + gapHeight;
        }
        return headerHeight + contentHeight + gapHeight - bottomOffset;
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
            } else if (currentTopOffset <= headerHeight + contentHeight + gapHeight - bottomOffset) {
                if (currentTopOffset != headerHeight + contentHeight + gapHeight - bottomOffset) {
                    if ((currentTopOffset - dy) > headerHeight + contentHeight + gapHeight - bottomOffset) {
                        setTopOffset(headerHeight + contentHeight + gapHeight - bottomOffset);
                    } else {
                        setTopOffset(currentTopOffset - dy);
                    }
                    consumed[1] = dy;
                }
            } else {
                // Above 340 the view snaps back without consuming; exactly at 340 nothing moves.
                setTopOffset(headerHeight + contentHeight + gapHeight - bottomOffset);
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
