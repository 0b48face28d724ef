/*
 * Steers the top banner's vertical offset while the product list is scrolled. getMaxOffset and
 * getMinOffset bound the offset, onPreScroll moves the banner by each delta and reports what it
 * consumed, and getOffsetForScroll gives the distance left to its resting top. That rest line is
 * headerHeight - paddingTop while the header is hidden; otherwise it is the collapsed offset.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.baseview.ProductListTopBannerView;

/**
 * BannerView顶部Bar交互
 */

public class BannerBehavior extends BaseHeaderBehavior<ProductListTopBannerView> {

    public BannerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getMaxOffset() {
        return LayoutConstants.screenHeight - paddingTop;
    }

    @Override
    protected final int getMinOffset() {
        if (anchorView != null && !isHeaderHidden()) {
            return getCollapsedOffset();
        }
        return headerHeight - paddingTop;
    }

    @Override
    protected final void onPreScroll(int dy, int[] consumed, float currentTopOffset) {
        if (dy > 0) {// 手指向上滑动，View向上移动
            // Upward drags move the banner only while its offset is still at least -paddingTop;
            // beyond that nothing is consumed.
            if (currentTopOffset >= -paddingTop) {
                setTopOffset(currentTopOffset - dy);
                consumed[1] = dy;
            }
        } else if (dy < 0) { // 手指向下滑动，View向下移动
            if (!isHeaderHidden()) {
                setTopOffset(currentTopOffset - dy);
                consumed[1] = dy;
            } else if (currentTopOffset <= -paddingTop + headerHeight) {
                // With paddingTop 100 and headerHeight 300 the rest line is 200. From 150, a dy of
                // -80 would reach 230, so it is clamped to 200, yet all -80 is reported consumed;
                // exactly at 200 nothing is consumed.
                if (currentTopOffset != -paddingTop + headerHeight) {
                    if ((currentTopOffset - dy) >  -paddingTop + headerHeight) {
                        setTopOffset(-paddingTop + headerHeight);
                    } else {
                        setTopOffset(currentTopOffset - dy);
                    }
                    consumed[1] = dy;
                }
            } else {
                // Above the rest line the banner snaps back to it without consuming the delta.
                setTopOffset(-paddingTop + headerHeight);
            }
        }
    }

    @Override
    protected final float getOffsetForScroll(float currentTopOffset) {
        if (headerView == null) {
            return 0;
        }
        float offset = -paddingTop + headerHeight - currentTopOffset;
        if (!isHeaderHidden()) {
            offset = getCollapsedOffset() - currentTopOffset;
        }
        return offset;
    }
}
