package com.jd.lib.search.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.search.core.model.entity.CompositeSortEntity;

/** A row of the composite sort list tapped: it becomes the marked sort and is handed to the listener. */
final class SortItemClickListener implements View.OnClickListener {
    private final CompositeSortAdapter adapter;
    private final CompositeSortEntity entity;

    SortItemClickListener(CompositeSortAdapter adapter, CompositeSortEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.equals(adapter.selectedSort, entity.sort)) {
            adapter.selectedSort = entity.sort;
            adapter.notifyDataSetChanged();
        }
        if (adapter.listener != null) {
            adapter.listener.onCompositeSortSelected(entity);
        }
    }
}
