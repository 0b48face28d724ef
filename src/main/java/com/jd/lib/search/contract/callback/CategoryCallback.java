package com.jd.lib.search.contract.callback;

import com.jd.lib.search.core.model.entity.SearchFilter;

/**
 * Told which entry of view/fragment/BookCategoryFragment's book category list was tapped.
 */
public interface CategoryCallback {
    void onItemClick(SearchFilter.CateLog item);
}
