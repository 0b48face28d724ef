package com.jd.lib.search.core.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 搜索页词云标签（历史搜索、搜索发现、历史编辑）
 * A TagFlowLayout that the search page's word panels fill from their adapters. It shows every line
 * unless it is made expandable, which folds it to COLLAPSED_LINES.
 */
public class BetterCloudTagView extends TagFlowLayout {

    /** Lines shown while the view is expandable (folded). */
    public static final int COLLAPSED_LINES = 2;

    public BetterCloudTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterCloudTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing as the filter drawer's tag rows use it (filter2/BrandFilterHolder).
        setHorizontalSpacing(DPIUtil.dip2px(8));
        setVerticalSpacing(DPIUtil.dip2px(12));
        setExpandable(false);
    }

    /**
     * A non-expandable view lays out all its lines; an expandable one shows the first
     * COLLAPSED_LINES.
     */
    public final void setExpandable(boolean expandable) {
        setMaxLines(expandable ? COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
    }

    /** Removes the tags shown, before another adapter fills the view. */
    public final void clear() {
        removeAllViews();
    }
}
