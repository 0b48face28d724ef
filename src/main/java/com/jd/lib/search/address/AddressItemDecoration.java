/*
 * Adds 20dp of top spacing above each list row except the first, which gives spacing between the
 * rows of the address picker list.
 */
package com.jd.lib.search.address;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.utils.DPIUtil;

/**
 * 列表项间距装饰器类
 * 为列表项之间添加20dp的上边距
 */
final class AddressItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adapter position 0 fails this test, and so does NO_POSITION (-1), so neither gets an
        // offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = DPIUtil.dip2px(20);
        }
    }
}
