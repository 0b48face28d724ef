package com.jd.lib.search.core.view.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.util.DimenUtils;

/** The gaps between the labels of a middle label row: a small gap after every label but the last of its line. */
public class MiddleLabelItemDecor extends RecyclerView.ItemDecoration {
    private int spanCount = 4;

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int gap = DimenUtils.dip2px(6);
        outRect.right = position % spanCount == spanCount - 1 ? 0 : gap;
        outRect.bottom = gap;
    }
}
