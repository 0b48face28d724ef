/*
 * Gives each item a left indent based on its column in rows of three (0, 5 or 10dp) and adds a
 * 10dp top gap from the second row on. Positions 0 to 2 are handled separately only because the
 * first row has no top gap.
 */
package com.jd.lib.search.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 按每行3个的位置给子项设置左缩进，从第二行起再加上方间距
 */
public class TripleColumnOffsetDecoration extends RecyclerView.ItemDecoration {

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // 第一个不需要
            outRect.set(0, 0, 0, 0);
        } else if (position == 1) {
            // 第二个左侧缩进 5dp
            outRect.set(DPIUtil.dip2px(5f), 0, 0, 0);
        } else if (position == 2) {
            // 第三个左侧缩进 10dp
            outRect.set(DPIUtil.dip2px(10f), 0, 0, 0);
        } else {
            // 余下的按取余分配缩进，并加上方间距
            int rest = position % 3;
            // Example: position 7 gives 7 % 3 = 1, so it gets a 5dp left indent and a 10dp top
            // gap.
            if (rest == 0) {
                // 左侧首个，无缩进
                outRect.set(0, DPIUtil.dip2px(10f), 0, 0);
            } else if (rest == 1) {
                // 中间节点，缩进 5dp
                outRect.set(DPIUtil.dip2px(5f), DPIUtil.dip2px(10f), 0, 0);
            } else if (rest == 2) {
                // 尾端节点，缩进 10dp
                outRect.set(DPIUtil.dip2px(10f), DPIUtil.dip2px(10f), 0, 0);
            }
        }
    }
}
