package com.jd.lib.search.core.listener;

import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

/**
 * Host of the filter-out row (view/baseview/filterout/FilterOutView and its FilterOutItemView cells).
 */
public interface FilterOutCallback {
    /** Whether a tap on a cell may act now; a false answer leaves the cell as it is. */
    boolean canHandleClick();

    /**
     * A cell was tapped.
     *
     * @param dateType the cell's kind: 1 activity, 2 service filter, 3 idPlus, 4 search filter
     * @param position the cell's slot in the row
     */
    void onFilterClick(FilterOutEntity entity, int dateType, int position);

    /** A service-filter cell (dateType 2) was bound, at each bind. */
    void onServiceFilterBound(ConfiguredFilter filter, int position);
}
