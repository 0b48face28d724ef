/*
 * Writes a filter checkbox toggle back into its FilterAdapter3: it updates the entry at the bound
 * position, reports the whole list to the select listener, then redraws that entry's icon.
 */
package com.jd.lib.search.filter;

import android.widget.CompoundButton;

import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;

final class FilterCheckListener2 implements CompoundButton.OnCheckedChangeListener
{
    final int position;
    final FilterAdapter3.FilterViewHolder holder;
    final FilterAdapter3 adapter;

    FilterCheckListener2(int position, FilterAdapter3.FilterViewHolder holder, FilterAdapter3 adapter)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // With no select listener set, the toggle changes only the checkbox; the filter's state
        // and icon stay unchanged.
        if (FilterAdapter3.getSelectListener(adapter) != null)
        {
            FilterAdapter3.getFilters(adapter).get(position).setCheck(isChecked);
            FilterAdapter3.getSelectListener(adapter).onFilterChecked(FilterAdapter3.getFilters(adapter), position, isChecked);
            ConfiguredFilter data = FilterAdapter3.getFilters(adapter).get(position);
            FilterAdapter3.refreshFilterIcon(adapter, holder, data);
        }
    }
}
