/*
 * Toggles one value of a drop-down filter list in the adapter's shared selectedPositions list,
 * creating that list if it is absent. Single-choice lists redraw every row so the old choice
 * clears, while other changes restyle only the tapped row.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.R;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;

/**
 * A value row of FilterDropAdapter tapped: a chosen value is unchosen; otherwise it is chosen (a
 * single-choice list swaps its choice), unless the cap is reached, which a toast tells.
 */
final class FilterDropItemClickListener implements View.OnClickListener {
    private final FilterDropAdapter adapter;
    private final FilterDropAdapter.FilterItemViewHolder holder;

    FilterDropItemClickListener(FilterDropAdapter adapter, FilterDropAdapter.FilterItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time; NO_POSITION means the row is being removed or is not
        // yet laid out, so the tap is dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.selectedPositions == null) {
            adapter.selectedPositions = new ArrayList<>();
        }
        if (adapter.selectedPositions.contains(position)) {
            // Removes by value through Integer.valueOf, because remove(int) would remove by index
            // instead.
            adapter.selectedPositions.remove(Integer.valueOf(position));
            FilterDropAdapter.showUnselectedState(holder);
        } else if (adapter.maxSelectCount == 1) {
            adapter.selectedPositions.clear();
            adapter.selectedPositions.add(position);
            adapter.notifyDataSetChanged();
        } else if (adapter.selectedPositions.size() < adapter.maxSelectCount) {
            adapter.selectedPositions.add(position);
            FilterDropAdapter.showSelectedState(holder);
        } else if (adapter.context != null) {
            ToastUtils.showToastInCenter(adapter.context, (byte) 1,
                    adapter.context.getString(R.string.JDSEARCH_lib_search_product_filter_toplimit, adapter.maxSelectCount + ""), 1);
        }
    }
}
