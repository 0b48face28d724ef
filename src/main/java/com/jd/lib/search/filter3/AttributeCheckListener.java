/*
 * Toggles one attribute row's checked state on click, or shows the limit toast when
 * SearchPageUtils.isSelectionBelowMin rejects the change for the adapter's checked array, this
 * position and the limit. It writes into the adapter's shared SparseBooleanArray through the
 * adapter's static accessors and then rebinds the whole list.
 */
package com.jd.lib.search.filter3;

import android.view.View;

import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;

final class AttributeCheckListener implements View.OnClickListener {
    final AttributeFilterAdapter adapter;
    final int position;
    final AttributeFilterAdapter.AttributeFilterViewHolder holder;

    AttributeCheckListener(AttributeFilterAdapter attributeFilterAdapter, int i, AttributeFilterAdapter.AttributeFilterViewHolder attributeFilterViewHolder) {
        this.adapter = attributeFilterAdapter;
        this.position = i;
        this.holder = attributeFilterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AttributeFilterAdapter attributeFilterAdapter = this.adapter;
        int i = this.position;
        AttributeFilterAdapter.AttributeFilterViewHolder attributeFilterViewHolder = this.holder;
        if (SearchPageUtils.isSelectionBelowMin(AttributeFilterAdapter.getCheckedArray(attributeFilterAdapter), i, AttributeFilterAdapter.getLimit(attributeFilterAdapter))) {
            // The new value is the inverse of what the row shows, since onBindViewHolder set the
            // container's selected state from this same array.
            AttributeFilterAdapter.getCheckedArray(attributeFilterAdapter).put(i, !ViewUtil.isViewSelected(attributeFilterViewHolder.getContainer()));
            attributeFilterAdapter.notifyDataSetChanged();
            return;
        }
        AttributeFilterAdapter.showLimitToast(attributeFilterAdapter);
    }
}
