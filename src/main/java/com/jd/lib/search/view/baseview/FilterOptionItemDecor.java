/*
 * Sets item offsets for a three-column grid. The column, taken as position modulo 3, gets a left
 * gap of 0, 5 or 10 dp, and every row after the first gets a 10 dp top gap.
 */
package com.jd.lib.search.view.baseview;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 筛选中的gridlayout所需的装饰器
 */
public class FilterOptionItemDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int postion=parent.getChildAdapterPosition(view);

        // Example: position 4 gives 4%3=1, so a left gap of 5 dp and a top gap of 10 dp.
        if(postion==0)
            outRect.set(0, 0, 0, 0);
        else if(postion==1)
            outRect.set(DPIUtil.dip2px(5), 0, 0, 0);
        else if(postion==2)
            outRect.set(DPIUtil.dip2px(10), 0, 0,0);
        else
        if(postion%3==0)
            outRect.set(0, DPIUtil.dip2px(10),0, 0);
        else if(postion%3==1)
            outRect.set(DPIUtil.dip2px(5), DPIUtil.dip2px(10), 0, 0);
        else if(postion%3==2)
            outRect.set(DPIUtil.dip2px(10), DPIUtil.dip2px(10), 0,0);


    }
}
