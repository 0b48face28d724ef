package com.jd.lib.search.core.listener.sort;

import com.jd.lib.search.core.model.entity.SelectSortEntity;
import com.jd.lib.search.view.adapter.ProductListSortTabAdapter;

/** Told of the sort bar's changes (view/adapter/ProductListSortTabAdapter): a tab tapped, and the kept sort restored. */
public interface SortChangeListener {
    void onSortTabClick(SelectSortEntity entity, ProductListSortTabAdapter.ProductListSortTabHolder holder);

    /** The sort bar left its active state; selectedSort is the sort it kept meanwhile. */
    void onSortRestored(int selectedSort);
}
