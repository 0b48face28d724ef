/*
 * Sets offsets for a three-column option grid: the column from pos % 3 gets 0, 5 or 10dp on the
 * left, and every row after the first gets 10dp on top. Position 4, for example, gives 4 % 3 = 1,
 * so 5dp left and 10dp top. A position of -1 matches no case, as -1 % 3 is -1 in Java, so the
 * rectangle is left unchanged.
 */
package com.jd.lib.search.core.view.CustomView;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 筛选二次选项页面
 */

public class FilterOptionItemDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.set(0, 0, 0, 0);
        } else if (pos == 1) {
            outRect.set(DPIUtil.dip2px(5), 0, 0, 0);
        } else if (pos == 2) {
            outRect.set(DPIUtil.dip2px(10), 0, 0, 0);
        } else if (pos % 3 == 0) {
            outRect.set(0, DPIUtil.dip2px(10), 0, 0);
        } else if (pos % 3 == 1) {
            outRect.set(DPIUtil.dip2px(5), DPIUtil.dip2px(10), 0, 0);
        } else if (pos % 3 == 2) {
            outRect.set(DPIUtil.dip2px(10), DPIUtil.dip2px(10), 0, 0);
        }
    }
}
