/*
 * Gives a horizontal list an edge gap before the first item and after the last, and an inner gap
 * to the right of every item before the last.
 */
package com.jd.lib.search.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表装饰：两端留出边距，中间各项之间留出间隔
 */
public class HorizontalEdgeDecoration extends RecyclerView.ItemDecoration {

    public static final int RESERVED;

    /**
     * 两端的空白
     */
    private int edgeSpacing;

    /**
     * 中间两两之间的空白
     */
    private int innerSpacing;

    static {
        RESERVED = 0;
    }

    public HorizontalEdgeDecoration(int edgeSpacing, int innerSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.innerSpacing = innerSpacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Holds the last adapter index, not the count.
        int itemCount = parent.getAdapter().getItemCount() - 1;
        int leftRight = innerSpacing;
        // Example with 3 items: offsets are (edge, inner), (0, inner) and (0, edge). With a single
        // item, position 0 matches this branch first and gets the inner gap on its right.
        if (itemPosition == 0) {// 是头一个
            outRect.left = this.edgeSpacing;
            outRect.right = leftRight;
        } else if (itemPosition == itemCount) {// 是最后一个
            outRect.left = 0;
            outRect.right = this.edgeSpacing;
        } else {// 是中间位置
            outRect.left = 0;
            outRect.right = leftRight;
        }
    }
}
