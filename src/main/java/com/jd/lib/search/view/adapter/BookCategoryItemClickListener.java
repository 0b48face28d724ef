/*
 * Click listener for a row of BookCategoryAdapter: it finds the holder's current position, checks
 * that category, redraws the whole list and tells the adapter's listener.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.CatelogyLevelFourForBook;

/**
 * Tap on a row of BookCategoryAdapter: checks that category (its filter unchecks the others),
 * redraws the list and tells the adapter's listener.
 */
final class BookCategoryItemClickListener implements View.OnClickListener {
    private final BookCategoryAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    BookCategoryItemClickListener(BookCategoryAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it follows moved rows; a holder no longer in the
        // adapter gives a negative position, which the next check ignores.
        int position = holder.getAdapterPosition();
        if (adapter.categories == null || position < 0 || position >= adapter.categories.size()) {
            return;
        }
        CatelogyLevelFourForBook item = adapter.categories.get(position);
        // A null entry at that position is skipped.
        if (item == null) {
            return;
        }
        // Only this item is set checked here; notifyDataSetChanged then redraws every row.
        item.catelogy.setChecked(true);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);
        }
    }
}
