/*
 * Sets offsets for a two-column list: each item gets 3dp on top and 1dp on its inner side, so the
 * columns sit 2dp apart. When config reports a header the parity flips, so the header doesn't push
 * items into the other column. Items of view type 8, positions below 0 and a null config get no
 * offsets.
 */
package com.jd.lib.search.core.view.CustomView;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jd.lib.search.core.contract.SecondItemConfig;
import com.weltetia.jdsdk.utils.DPIUtil;

public class KaKillerSecondItemDecor extends RecyclerView.ItemDecoration {
   private SecondItemConfig config;
    public KaKillerSecondItemDecor(SecondItemConfig config) {
        this.config = config;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null) {
            int position = parent.getChildAdapterPosition(view);
            // 类型 8 的条目不设置间距
            if (position>=0&&(parent.getAdapter() == null || parent.getAdapter().getItemViewType(position) != 8)) {
                if (config != null && config.hasHeader() ) {
                    // With a header at position 0, position 1 is in the left column and gets (0,
                    // 3, 1, 0)dp, while position 2 is in the right column and gets (1, 3, 0, 0)dp.
                    if (position % 2 == 1) {
                        outRect.set(0, DPIUtil.dip2px(3), DPIUtil.dip2px(1), 0);
                    } else {
                        outRect.set(DPIUtil.dip2px(1), DPIUtil.dip2px(3), 0, 0);
                    }
                } else if (config != null && !config.hasHeader() ) {
                    if (position % 2 == 0) {
                        outRect.set(0, DPIUtil.dip2px(3), DPIUtil.dip2px(1), 0);
                    } else {
                        outRect.set(DPIUtil.dip2px(1), DPIUtil.dip2px(3), 0, 0);
                    }
                }
            }
        }
    }
}
