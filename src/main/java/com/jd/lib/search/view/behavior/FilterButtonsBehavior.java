/*
 * Moves the filter-button row under the title, sort buttons and scene-sort row, using the base
 * class's nested-scroll handling. Sort mode, whether the list is at its start, and the layout-done
 * flag choose its expand, settle and minimum offsets.
 */
package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.SearchPageUtils;

public class FilterButtonsBehavior extends BaseHeaderBehavior<View> {

    /**
     * The last header y recorded in scene mode by setViewTranslation; it is -1 until the first
     * recording.
     */
    private float lastY = -1;
    public static final int DEFAULT_FLAG4 = 0;

    public FilterButtonsBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getExpandOffset() {
        // The extra tab height is allowed only when a nested scroll target exists and the list is
        // at its start. Sort mode builds the same sum through getHeaderOffset.
        if (nestedScrollTarget != null && !canChildScrollUp()) {
            if (inSortMode) {
                return getHeaderOffset() + tabHeight + sceneSortHeight;
            }
            return (titleHeight + tabHeight + sortButtonsHeight) + sceneSortHeight;
        } else {
            return (titleHeight + sortButtonsHeight) + sceneSortHeight;
        }
    }

    @Override
    protected final int getTopOffset() {
        return titleHeight + sortButtonsHeight + sceneSortHeight;
    }

    @Override
    protected final float getSettleOffset(float currentOffset) {
        if (headerView == null) {
            return 0.0f;
        }
        float settle = getTopOffset() - currentOffset;
        // Example: title 100, sort 50, scene 60 give a top of 210. From 150, settle is 60. If the
        // list is at its start and tab is 40, settle becomes 100 and the header ends at 250.
        if (!canChildScrollUp()) {
            // 列表已在顶部时，回弹到包含 tab 的位置
            if (inSortMode) {
                settle = getHeaderOffset() + tabHeight + sceneSortHeight - currentOffset;
            } else {
                settle = (titleHeight + sortButtonsHeight + tabHeight + sceneSortHeight) - currentOffset;
            }
        }
        return settle;
    }

    @Override
    protected final void scrollChild(int dy, int[] consumed, float curOffset) {
        if (dy > 0) {
            // 向上滑动
            this.setTranslation(curOffset - (float) dy);
            consumed[1] = dy;
        } else if (dy < 0) {
            // 向下滑动
            if (!canChildScrollUp() && tabHeight != 0) {
                // 列表已在顶部，头部跟随下拉
                this.setTranslation(curOffset - (float) dy);
                consumed[1] = dy;
            } else {
                // 列表仍可向上滚动，或没有 tab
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
        return offset + sceneSortHeight + tabHeight;
    }

    @Override
    public final int getScrollMinOffset() {
        int offset = 0;
        // When layout is not done, titleHeight takes the place of the mtaCounter value. Example:
        // not done, not sort mode, title 100, filter 40 gives a minimum of 60. Sort mode adds the
        // scene-sort height.
        if (isScrollEnabled()) {
            if (inSortMode) {
                offset += sceneSortHeight - filterButtonsHeight + ShopMtaTracker.mtaCounter;
            } else {
                offset += ShopMtaTracker.mtaCounter - filterButtonsHeight;
            }
        } else {
            if (inSortMode) {
                offset += sceneSortHeight - filterButtonsHeight + titleHeight;
            } else {
                offset += titleHeight - filterButtonsHeight;
            }
        }
        return offset;
    }

    @Override
    protected final void setViewTranslation(float y, View child) {
        // The translation is always applied first. The remaining checks only decide whether lastY
        // is updated.
        super.setViewTranslation(y, child);

        if (child == null) {
            return;
        }
        // When this config switch is on, nothing beyond the translation happens.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderBugFix15250")) {
            return;
        }
        if (productActivity != null && productActivity.getSearchDataHolder() != null) {
            if (productActivity.getSearchDataHolder().sceneFlag) {
                // In scene mode, lastY is updated only when the header's y has changed since the
                // last call.
                if (lastY == child.getY()) {
                    return;
                }
                lastY = child.getY();
            } else {
                return;
            }
        }
    }
}
