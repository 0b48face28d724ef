/*
 * A staggered grid layout manager with the same guards as the linear wrapper. Child layout
 * exceptions are caught and reported only when the crash-shield switch is off. Exceptions from
 * removing and recycling all views are caught and reported on every call.
 */
package com.jd.lib.search.core.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.search.util.SearchPageUtils;

public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public static final int MARKER;

    static {
        MARKER = 0;
    }

    /**
     * Both arguments go straight to the base class, and orientation takes its VERTICAL or
     * HORIZONTAL constant.
     */
    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public WrapContentStaggeredGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With the switch on, exceptions propagate. With it off, they are reported and the layout
        // pass is dropped without rethrow.
        if (SearchPageUtils.isCrashShieldEnabled()) {
            super.onLayoutChildren(recycler, state);
        } else {
            try {
                super.onLayoutChildren(recycler, state);
            }catch (Exception e) {
                SearchPageUtils.reportErrorCode1001(e);
            }
        }
    }

    @Override
    public final void removeAndRecycleAllViews(@NonNull RecyclerView.Recycler recycler) {
        // This guard does not depend on the switch.
        try {
            super.removeAndRecycleAllViews(recycler);
        }catch (Exception e){
            SearchPageUtils.reportErrorCode1001(e);
        }

    }
}
