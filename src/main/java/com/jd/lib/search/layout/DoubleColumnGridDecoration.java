/*
 * Gives a two-column grid outer and inner horizontal gaps, an extra top gap on the first row, and
 * a smaller bottom gap on the last row.
 */
package com.jd.lib.search.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.utils.DPIUtil;

public class DoubleColumnGridDecoration extends RecyclerView.ItemDecoration {

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // getAdapter() is dereferenced without a check, so the decoration must only be used after
        // an adapter is set.
        int size = parent.getAdapter().getItemCount();
        int leftSpace = 0;
        int rightSpace = 0;
        // 总行数
        int line = ((size - 1) / 2) + 1;
        // Example with 5 items: the last row is (5 - 1) / 2 + 1 = 3. Position 4 is in row 3,
        // column 0, so it gets 16dp left, 5dp right and a 6dp bottom gap.
        int row = position / 2 + 1;
        int column = position % 2;
        if (column == 0) {
            leftSpace = DPIUtil.dip2px(16f);
            rightSpace = DPIUtil.dip2px(5f);
        } else if (column == 1) {
            leftSpace = DPIUtil.dip2px(5f);
            rightSpace = DPIUtil.dip2px(16f);
        }
        int verticalSpace;
        if (row == line) {
            verticalSpace = DPIUtil.dip2px(6f);
        } else {
            verticalSpace = DPIUtil.dip2px(10f);
        }
        // Only the first row gets a 16dp top gap, and later rows rely on the previous row's bottom
        // gap.
        if (row == 1) {
            outRect.set(leftSpace, DPIUtil.dip2px(16f), rightSpace, verticalSpace);
        } else {
            outRect.set(leftSpace, DPIUtil.dip2px(0f), rightSpace, verticalSpace);
        }
    }
}
