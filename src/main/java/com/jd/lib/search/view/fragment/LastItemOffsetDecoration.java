/*
 * Adds bottom spacing after the last item of the fragment's filter list. The extra 60 dp is
 * converted to pixels with the fragment's context.
 */
package com.jd.lib.search.view.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.DpiUtil;

final class LastItemOffsetDecoration extends RecyclerView.ItemDecoration {

    final SearchFilterFragment filterFragment;
    LastItemOffsetDecoration(SearchFilterFragment searchFilterFragment){
        this.filterFragment = searchFilterFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every other item keeps the offsets set by super. This requires a non-null adapter, and a
        // view not bound to an adapter position (-1) only matches when the item count is 0.
        if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)){
            outRect.set(0, 0, 0, DpiUtil.dip2px(filterFragment.getContext(),60));
        }
    }

}
