/*
 * Handles clicks on BrandFilterAdapter rows in letter-section mode: when
 * SearchPageUtils.isSelectionBelowMin accepts the change for the adapter's SparseBooleanArray,
 * position and limit, it flips that position's entry and rebinds; otherwise it shows the limit
 * toast.
 */
package com.jd.lib.search.filter3;

import android.view.View;

import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.ViewUtil;

final class BrandCheckListener implements View.OnClickListener {
    final BrandFilterAdapter adapter;
    final int position;
    final BrandFilterAdapter.BrandFilterViewHolder holder;

    BrandCheckListener(BrandFilterAdapter brandFilterAdapter, int i, BrandFilterAdapter.BrandFilterViewHolder brandFilterViewHolder) {
        this.adapter = brandFilterAdapter;
        this.position = i;
        this.holder = brandFilterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        BrandFilterAdapter brandFilterAdapter = this.adapter;
        int i = this.position;
        BrandFilterAdapter.BrandFilterViewHolder brandFilterViewHolder = this.holder;
        if (SearchPageUtils.isSelectionBelowMin(BrandFilterAdapter.getCheckedArray(brandFilterAdapter), i, BrandFilterAdapter.getLimit(brandFilterAdapter))) {
            // Writes the inverse of the content container's selected state, which onBindViewHolder
            // set from this same array, so each click toggles it.
            BrandFilterAdapter.getCheckedArray(brandFilterAdapter).put(i, !ViewUtil.isViewSelected(brandFilterViewHolder.getContentContainer()));
            brandFilterAdapter.notifyDataSetChanged();
            return;
        }
        BrandFilterAdapter.showLimitToast(brandFilterAdapter);
    }
}
