package com.jd.lib.search.view.viewholder.searchfilter;

import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.view.adapter.OutCategoryAdapter;

import java.util.List;

/** A category button or the "more" button of the drawer's category row was tapped. */
final class CategoryItemClickListener implements OutCategoryAdapter.CategoryListener {
    private final CategoryFilterHolder holder;

    CategoryItemClickListener(CategoryFilterHolder holder) {
        this.holder = holder;
    }

    /** One category at a time. */
    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public void onCategoryChecked(List<Catelogy> categories, int position, boolean isChecked) {
        holder.onCategoryClicked(categories, position, isChecked);
        holder.updateSelectedName();
    }

    @Override
    public void onMoreClick() {
        holder.openMore();
    }
}
