package com.jd.lib.search.core.listener.sort;

import com.jd.lib.search.core.model.entity.CompositeSortEntity;

/** Told when a row of the composite sort list (view/adapter/CompositeSortAdapter) is chosen. */
public interface SortClickListener {
    void onCompositeSortSelected(CompositeSortEntity sortEntity);
}
