/*
 * Forwards a brand item toggle to BrandFilterHolder. It first sets the fragment's operate type to
 * 1 when a fragment exists, then passes the view, the item at the given index and the checked
 * state.
 */
package com.jd.lib.search.filter2;

import android.widget.CompoundButton;

import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.filter.ItemAdapter;

import java.util.List;

final class BrandItemCheckedListener implements ItemAdapter.ItemCheckedListener {
    final BrandFilterHolder owner;

    BrandItemCheckedListener(BrandFilterHolder brandFilterHolder) {

        owner = brandFilterHolder;
    }

    @Override
    public final void onItemChecked(CompoundButton view, List<Item> data, int index, boolean isChecked) {
        if (BrandFilterHolder.getFragment(owner) != null) {
            BrandFilterHolder.getFragment(owner).setOperateType(1);
        }
        // index must lie within data, or get throws IndexOutOfBoundsException.
        BrandFilterHolder.onItemChecked(owner, view, data.get(index),isChecked);
    }
}
