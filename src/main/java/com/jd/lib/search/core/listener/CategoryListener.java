package com.jd.lib.search.core.listener;

import com.jd.lib.search.core.model.entity.SearchFilter;

/**
 * Listener of view/adapter/BookCategoryAdapter: told which book category entry was tapped.
 */
public interface CategoryListener {
    void onItemClick(SearchFilter.CateLog item);
}
