/*
 * Tracks RecyclerView scroll state for the product list and gives first and last fully visible
 * positions for linear and staggered layouts. onScrollStateChanged resets the header when
 * scrolling stops at the top, unless the last drag ended without a fling.
 */
package com.jd.lib.search.productlist2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.search.view.Activity.ProductListActivity;

public class ListScrollHelper {
    private ProductListActivity activity;
    private boolean userDragging;
    public ListScrollHelper(ProductListActivity activity){
        this.activity = activity;
    }
    /**
     * Other layout managers, or a missing span array, give 0; LinearLayoutManager returns
     * RecyclerView.NO_POSITION (-1) when no item is fully visible, and for staggered grids the
     * first span's value is used.
     */
    public static int firstVisiblePosition(RecyclerView.LayoutManager layoutManager){
        int firstVisiblePosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
            if (firstPositions != null && firstPositions.length >= 1) {
                firstVisiblePosition = firstPositions[0];
            }
        }

        return firstVisiblePosition;
    }

    public static int lastVisiblePosition(RecyclerView.LayoutManager layoutManager){
        int firstVisiblePosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
            if (positions != null && positions.length >= 1) {
                // For staggered grids the last span's value is used, not the largest one.
                firstVisiblePosition = positions[positions.length - 1];
            }
        }
        return firstVisiblePosition;
    }
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState){
        if(activity == null){
            return;
        }
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                //停止滚动时，若已在顶部且不是手动拖动结束，则重置头部
                boolean dragging = userDragging;
                // canScrollVertically(-1) is false at the top. A fling goes DRAGGING, SETTLING,
                // IDLE, which clears the flag and resets the header; a drag released without a
                // fling goes straight to IDLE with the flag still set, so nothing happens.
                if (!recyclerView.canScrollVertically(-1) && !dragging) {
                    HeaderBehaviorUtils.postHeaderReset(activity);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                //手动拖动进入到拖动状态
                userDragging = true;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                //用户松手后，进入惯性滚动状态
                userDragging = false;
                break;
        }
    }
}
