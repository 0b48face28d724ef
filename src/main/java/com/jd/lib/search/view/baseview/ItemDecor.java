/*
 * Chooses each item's offset by comparing its adapter position with the adapter's item count;
 * every middle item gets zero offset.
 */
package com.jd.lib.search.view.baseview;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 通用的ItemDecoration：第一项加左边距，最后一项加右边距
 */
public class ItemDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int postion=parent.getChildAdapterPosition(view);
        int pos=parent.getAdapter().getItemCount()-1;

        // With a single item, position 0 matches the first branch, so that item gets only the left
        // gap.
        if(postion==0)
            outRect.set(DPIUtil.dip2px(7), 0,0, 0);
        else if(postion==pos)
            outRect.set(0, 0,DPIUtil.dip2px(7), 0);
        else
            outRect.set(0, 0, 0, 0);


    }
}
