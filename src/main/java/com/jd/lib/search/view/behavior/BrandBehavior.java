/*
 * Steers the brand flat view's vertical offset during nested scrolling. It has the same hooks as
 * the other header behaviors: offset bounds, movement per delta in onPreScroll, and the distance
 * back to rest in getOffsetForScroll. getHeaderOffset sums the stacked heights above the view, and
 * the expanded flag picks whether headerHeight, contentHeight or both are counted.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.search.core.config.LayoutConstants;
import com.jd.lib.search.view.baseview.NewBrandFlatView;

/**
 * 品牌Flat view交互
 */

public class BrandBehavior extends BaseHeaderBehavior<NewBrandFlatView> {

    public BrandBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getMaxOffset() {
        return LayoutConstants.screenHeight - lowerGap + gapHeight;
    }

    @Override
    protected final int getMinOffset() {
        // Without an anchor, or with the header hidden, topGap and bottomOffset cancel and the
        // bound becomes headerHeight + gapHeight - lowerGap when expanded. With headerHeight 200,
        // gapHeight 10 and lowerGap 40 that is 170, plus contentHeight when not expanded.
        if (anchorView != null && !isHeaderHidden()) {
            return getHeaderOffset(false);
        }
        return getHeaderOffset(true) - lowerGap - topGap - bottomOffset;
    }

    @Override
    protected final void onPreScroll(int dy, int[] consumed, float currentTopOffset) {
        if (dy > 0) {// 手指向上滑动，View向上移动
            setTopOffset(currentTopOffset - dy);
            consumed[1] = dy;
        } else if (dy < 0) { // 手指向下滑动，View向下移动
            // While the top is fixed, downward drags follow freely. Otherwise they move toward the
            // hidden-header rest line from getMinOffset and are clamped there with the full dy
            // consumed; from above, the view snaps to that line without consuming.
            if (isTopFixed()) {
                setTopOffset(currentTopOffset - dy);
                consumed[1] = dy;
            } else if (currentTopOffset <= getHeaderOffset(true) - lowerGap - topGap - bottomOffset) {
                if (currentTopOffset != getHeaderOffset(true) - lowerGap - topGap - bottomOffset) {
                    if ((currentTopOffset - dy) > getHeaderOffset(true) - lowerGap - topGap - bottomOffset) {
                        setTopOffset(getHeaderOffset(true) - lowerGap - topGap - bottomOffset);
                    } else {
                        setTopOffset(currentTopOffset - dy);
                    }
                    consumed[1] = dy;
                }
            } else {
                setTopOffset(getHeaderOffset(true) - lowerGap - topGap - bottomOffset);
            }
        }
    }


    @Override
    protected final float getOffsetForScroll(float currentTopOffset) {
        if (headerView == null) {
            return 0;
        }
        return getMinOffset() - currentTopOffset;
    }

    private int getHeaderOffset(boolean expand) {
        int offset = 0;
        if (!expand) { // 已折叠，加上TopBar的距离
            offset = paddingTop;
        }
        // With expanded set, expand true counts only headerHeight and false only contentHeight.
        // Example: headerHeight 200, contentHeight 150, gapHeight 10, bottomOffset 20, topGap 30
        // and paddingTop 100 give 260 and 310.
        if (expanded) {
            if (expand) {
                offset += headerHeight + gapHeight + bottomOffset + topGap;
            } else {
                offset += contentHeight + gapHeight + bottomOffset + topGap;
            }
        } else {
            offset += headerHeight + contentHeight + gapHeight + bottomOffset + topGap;
        }
        return offset;
    }
}
