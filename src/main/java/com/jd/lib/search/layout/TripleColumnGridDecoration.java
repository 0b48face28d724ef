/*
 * Sets offsets for a three-column grid: wide outer margins on the side columns, equal gaps on the
 * middle column, a larger top gap on the first row and a smaller bottom gap on the last row.
 */
package com.jd.lib.search.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 3列宫格专用装饰
 */
public class TripleColumnGridDecoration extends RecyclerView.ItemDecoration {

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount();

        int leftSpace = 0;
        int rightSpace = 0;

        // 总行数
        int line = ((size - 1) / 3) + 1;

        // Position 6 falls in row 3, column 0, so it gets 16dp left, 2dp right, 6dp top and a 2dp
        // bottom gap as the last row.
        int row = position / 3 + 1;
        int column = position % 3;

        if (column == 0) {
            leftSpace = DPIUtil.dip2px(16f);
            rightSpace = DPIUtil.dip2px(2f);
        } else if (column == 1) {
            leftSpace = DPIUtil.dip2px(10f);
            rightSpace = DPIUtil.dip2px(10f);
        } else if (column == 2) {
            leftSpace = DPIUtil.dip2px(2f);
            rightSpace = DPIUtil.dip2px(16f);
        }

        int verticalSpace;
        if (row == line) {
            verticalSpace = DPIUtil.dip2px(2f);
        } else {
            verticalSpace = DPIUtil.dip2px(6f);
        }

        // The first row gets a 13dp top gap. Later rows get 6dp, which adds to the previous row's
        // 6dp bottom gap.
        if (row == 1) {
            outRect.set(leftSpace, DPIUtil.dip2px(13f), rightSpace, verticalSpace);
        } else {
            outRect.set(leftSpace, DPIUtil.dip2px(6f), rightSpace, verticalSpace);
        }
    }
}
