package com.jd.lib.search.core.callback.filter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

/** Told of the taps on the outer filter tabs of view/adapter/ConvergeFilterOutAdapter. */
public interface FilterActionListener {
    /** A tab tapped: kind 1 a configured (service) filter, 2 an activity filter, 3 a search (attribute) filter. */
    void onFilterClick(int kind, int position, View tab);

    /** An attribute filter tab tapped: its panel of values is to open. */
    void onClick(FilterOutEntity filter, int position);
}
