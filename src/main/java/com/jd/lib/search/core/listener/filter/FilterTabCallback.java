package com.jd.lib.search.core.listener.filter;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.search.core.model.entity.CompositeSortEntity;
import com.jd.lib.search.core.model.entity.PriceSectionEntity;
import com.jd.lib.search.core.model.entity.SelectSortEntity;

/**
 * Told of the taps on the converge list's sort bar and its popups: a sort tab, a category of the
 * category popup (left column, right column), a composite sort and a price section.
 */
public interface FilterTabCallback {
    void onSortItemClick(SelectSortEntity entity, RecyclerView.ViewHolder vh);

    void onLeftCategoryClick(int position);

    void onRightCategoryClick(int position);

    void onCompositeSortSelected(CompositeSortEntity sortEntity);

    void onPriceSectionSelected(PriceSectionEntity sectionEntity, int selectPosition);
}
