/*
 * Forwards a filter item toggle to UnifiedFilterViewHolder. It first sets the fragment's operate
 * type to 1 when a fragment exists, then passes the checkbox, the item at position and the boolean
 * unchanged.
 */
package com.jd.lib.search.filter2;

import android.widget.CompoundButton;

import com.jd.lib.search.core.model.entity.Item;
import com.jd.lib.search.filter.CheckableFilterAdapter;

import java.util.List;

final class FilterCheckedListener implements CheckableFilterAdapter.OnFilterCheckListener {
    final UnifiedFilterViewHolder owner;

    FilterCheckedListener(UnifiedFilterViewHolder unifiedFilterViewHolder) {

        owner = unifiedFilterViewHolder;
    }

    @Override
    public final void onItemChecked(CompoundButton checkBox, List<Item> items, int position, boolean containsAll) {
        if (UnifiedFilterViewHolder.getFragment(owner) != null) {
            UnifiedFilterViewHolder.getFragment(owner).setOperateType(1);
        }
        // position must lie within items, or get throws IndexOutOfBoundsException.
        UnifiedFilterViewHolder.onItemChecked(owner, checkBox, items.get(position), containsAll);
    }
}
