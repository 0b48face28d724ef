package com.jd.lib.search.view.contract;

import com.jd.lib.search.ui.SearchView;

/**
 * A search view that is a filter panel (the filter drawer of the result list).
 */
public interface SearchFilterUi extends SearchView {
}
