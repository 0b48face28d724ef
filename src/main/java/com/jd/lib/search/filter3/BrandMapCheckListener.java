/*
 * Toggles a brand row in BrandFilterAdapter's plain-item mode, keeping checks in the adapter's
 * HashMap as true entries and removing the key on uncheck. Before allowing a new check it refuses
 * once limit true values are already present and shows the limit toast instead; unchecking an item
 * already marked true is not limited.
 */
package com.jd.lib.search.filter3;

import android.view.View;

import com.jd.lib.search.util.ViewUtil;

import java.util.HashMap;

final class BrandMapCheckListener implements View.OnClickListener {
    final BrandFilterAdapter adapter;
    final int position;
    final BrandFilterAdapter.BrandFilterViewHolder holder;

    BrandMapCheckListener(BrandFilterAdapter brandFilterAdapter, int i, BrandFilterAdapter.BrandFilterViewHolder brandFilterViewHolder) {
        this.adapter = brandFilterAdapter;
        this.position = i;
        this.holder = brandFilterViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // When ViewUtil.isFastClick() is true the click is dropped before any state is read.
        if (ViewUtil.isFastClick()) {
            return;
        }
        BrandFilterAdapter brandFilterAdapter = this.adapter;
        int i = this.position;
        BrandFilterAdapter.BrandFilterViewHolder brandFilterViewHolder = this.holder;
        HashMap<Integer, Boolean> checkedMap = BrandFilterAdapter.getCheckedMap(brandFilterAdapter);
        int limit = BrandFilterAdapter.getLimit(brandFilterAdapter);
        // An unchecked item may only be checked while fewer than limit items are checked
        boolean isSelectionBelowMax = true;
        // A map with fewer entries than limit cannot hold limit true values, so counting is
        // skipped; entries already true are skipped too, since clicking them unchecks.
        if (checkedMap != null && checkedMap.size() >= limit) {
            Boolean current = checkedMap.get(i);
            if (current == null || !current) {
                int size = checkedMap.size();
                int checkedCount = 0;
                // Counts true values in the map and stops once the count reaches
                // limit. With limit 3 and keys 0, 1, 2 all true, the count hits 3 and the check is
                // refused.
                for (Boolean value : checkedMap.values()) {
                    if (value != null && value) {
                        checkedCount++;
                    }
                    if (checkedCount >= limit) {
                        isSelectionBelowMax = false;
                        break;
                    }
                }
            }
        }
        if (isSelectionBelowMax) {
            // The direction follows the row's displayed selected state, which the bind set from
            // this map.
            if (!ViewUtil.isViewSelected(brandFilterViewHolder.getContentContainer())) {
                BrandFilterAdapter.getCheckedMap(brandFilterAdapter).put(Integer.valueOf(i), true);
            } else {
                // Removing rather than storing false means positions unchecked here do not add to
                // the size tested above.
                BrandFilterAdapter.getCheckedMap(brandFilterAdapter).remove(Integer.valueOf(i));
            }
            brandFilterAdapter.notifyDataSetChanged();
            return;
        }
        BrandFilterAdapter.showLimitToast(brandFilterAdapter);
    }
}
