/*
 * Positions a LinearLayout header below the title, sort buttons and filter buttons, using the base
 * class's nested-scroll handling and supplying the offsets it needs.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.search.shopmta.ShopMtaTracker;

public class ChannelSearchBehavior extends BaseHeaderBehavior<LinearLayout> {

    public static final int DEFAULT_FLAG3 = 0;

    public ChannelSearchBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getExpandOffset() {
        // Tab height is added only when a nested scroll target exists and the list is at its
        // start, so the header can be pulled one tab lower there.
        if (nestedScrollTarget != null && !canChildScrollUp()) {
            return (titleHeight + sortButtonsHeight + tabHeight) + filterButtonsHeight;
        } else {
            return (titleHeight + sortButtonsHeight) + filterButtonsHeight;
        }
    }

    @Override
    protected final int getTopOffset() {
        return titleHeight + sortButtonsHeight + filterButtonsHeight;
    }

    @Override
    protected final float getSettleOffset(float currentOffset) {
        if (headerView == null) {
            return 0.0f;
        }
        float settle = getTopOffset() - currentOffset;
        if (!canChildScrollUp()) {
            // 列表已在顶部时，回弹到包含 tab 的位置
            settle = (titleHeight + tabHeight + sortButtonsHeight + filterButtonsHeight) - currentOffset;
        }
        return settle;
    }

    @Override
    protected final void scrollChild(int dy, int[] consumed, float curOffset) {
        // Moving up always follows the finger and consumes the whole dy; the base class has
        // already kept the result at or above the minimum offset.
        if (dy > 0) {
            // 向上滑动
            this.setTranslation(curOffset - (float) dy);
            consumed[1] = dy;
        } else if (dy < 0) {
            // 向下滑动
            if (!canChildScrollUp()) {
                // 列表已在顶部，头部跟随下拉
                this.setTranslation(curOffset - (float) dy);
                consumed[1] = dy;
            } else {
                // 列表仍可向上滚动
                if (curOffset <= getTopOffset()) {
                    if (curOffset != getTopOffset()) {
                        // 头部跟随下移，但不超过顶部位置
                        float position = getTopOffset() - 0.0f;
                        float result = curOffset - (float) dy;
                        if (result > position) {
                            this.setTranslation(position);
                        } else {
                            this.setTranslation(result);
                        }
                        consumed[1] = dy;
                    }
                } else {
                    // 超出顶部位置时恢复到顶部位置
                    this.setTranslation(getTopOffset());
                }
            }
        }
    }

    @Override
    protected final int getCollapseOffset() {
        int offset = 0;
        if (inSortMode) {
            offset += getHeaderOffset();
        } else {
            offset += titleHeight + sortButtonsHeight;
        }
        return offset + tabHeight + sceneSortHeight + filterButtonsHeight;
    }

    @Override
    public final int getScrollMinOffset() {
        int offset = 0;
        if (isSortBarVisible()) {
            offset += ShopMtaTracker.mtaCounter + sortButtonsHeight;
        } else {
            offset += ShopMtaTracker.mtaCounter + filterButtonsHeight;
        }
        return offset;
    }
}
