package com.jd.lib.search.callback;

import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;

/** Told when the outer filter bar binds a filter that reports its exposure: an id-plus filter or a search filter, by its name / id. */
public interface FilterCallback {
    void onBindIdPlusFilter(String exportName, FilterOutEntity entity);

    void onBindSearchFilter(String expandSortId, FilterOutEntity entity);
}
