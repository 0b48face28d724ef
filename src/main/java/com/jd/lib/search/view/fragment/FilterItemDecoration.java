package com.jd.lib.search.view.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider space between the filter groups of the drawer list (less in the compact style).
 */
final class FilterItemDecoration extends RecyclerView.ItemDecoration {

    private final SearchFilterFragment fragment;

    FilterItemDecoration(SearchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int gap = (int) ((fragment.isCompact() ? 6 : 12) * density);
        outRect.set(0, 0, 0, gap);
    }
}
