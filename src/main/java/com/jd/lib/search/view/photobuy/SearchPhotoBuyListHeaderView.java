package com.jd.lib.search.view.photobuy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jd.lib.search.util.ViewUtil;

/**
 * The photo-buy list's header row (also the native filter row of the degrade style): a vertical
 * container whose exposures report through the page's flow listener.
 */
public class SearchPhotoBuyListHeaderView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    private SearchPhotoBuyProductFlowListener mFlowListener;

    public SearchPhotoBuyListHeaderView(Context context) {
        this(context, null);
    }

    public SearchPhotoBuyListHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSearchPhotoFlowListener(SearchPhotoBuyProductFlowListener listener) {
        mFlowListener = listener;
    }

    /** The height the row takes: 0 while it is gone. */
    public int getViewHeight() {
        if (ViewUtil.isViewStubGone(this)) {
            return DEFAULT_VALUE;
        }
        if (getHeight() > 0) {
            return getHeight();
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    public void onConfigurationChanged() {
        requestLayout();
    }

    public void refreshDarkUi() {
        invalidate();
    }
}
