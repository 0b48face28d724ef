package com.jd.lib.search.view.behavior;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Behavior of the sort bar: it rests right under the title and, while the list scrolls up, slides
 * up under the title by its own height; it settles to whichever of the two is nearer.
 */
public class SortBehavior extends BaseHeaderBehavior {

    public SortBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final int getTopOffset() {
        return titleHeight;
    }

    @Override
    protected final int getExpandOffset() {
        return titleHeight;
    }

    @Override
    protected final int getCollapseOffset() {
        return titleHeight;
    }

    @Override
    public final int getScrollMinOffset() {
        return isScrollEnabled() ? titleHeight - sortButtonsHeight : titleHeight;
    }

    @Override
    protected final float getSettleOffset(float offset) {
        float hidden = titleHeight - sortButtonsHeight;
        float target = offset < hidden + sortButtonsHeight / 2f ? hidden : titleHeight;
        return target - offset;
    }

    @Override
    protected final void scrollChild(int dy, int[] consumed, float currentOffset) {
        float dest = Math.max(getScrollMinOffset(), Math.min(getExpandOffset(), currentOffset - dy));
        if (dest != currentOffset) {
            setTranslation(dest);
            consumed[1] = dy;
        }
    }
}
