package com.jd.lib.search.core.view.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.util.DimenUtils;

/** The gaps between the option buttons of a filter grid: a gap after every button but the last of its row, and below each row. */
public class FilterOptionButtonDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        int gap = DimenUtils.dip2px(8);
        outRect.right = position >= 0 && position % spanCount == spanCount - 1 ? 0 : gap;
        outRect.bottom = gap;
    }
}
