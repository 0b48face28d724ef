/*
 * Sets horizontal gaps for the brand row: the first and last items get 9dp on their outer side and
 * every item gets 7dp on each inner side, so neighbours sit 14dp apart. A one-item list matches
 * the first case only, giving 9dp left and 7dp right.
 */
package com.jd.lib.search.core.view.CustomView;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 搜索页面的Flat品牌布局
 */

public class BrandFlatItemDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount() -1;
        if (pos == 0) {
            outRect.set(DPIUtil.dip2px(9),0,DPIUtil.dip2px(7),0);
        }  else if (pos == size) {
            outRect.set(DPIUtil.dip2px(7),0,DPIUtil.dip2px(9),0);
        }else {
            outRect.set(DPIUtil.dip2px(7),0,DPIUtil.dip2px(7),0);
        }
    }
}
