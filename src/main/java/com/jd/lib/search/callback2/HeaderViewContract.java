package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.productlist.FilterBar;

import java.util.List;

/** The results page's header as its child views (the correction bar) hold it. */
public interface HeaderViewContract {
    /** A filter of the header's two-dimension filter row was chosen (its position in filters). */
    void onFilterListUpdated(int position, List<FilterBar> filters);
}
