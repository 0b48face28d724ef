/*
 * Adds 7dp before the first item and after the last, and nothing between them. A one-item list
 * matches the first case only, so it gets the left gap but no right gap.
 */
package com.jd.lib.search.core.view.CustomView;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

public class ItemDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount() -1;
        if (pos == 0) {
            outRect.set(DPIUtil.dip2px(7), 0, 0, 0);
        } else if (pos == size) {
            outRect.set(0, 0, DPIUtil.dip2px(7), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
