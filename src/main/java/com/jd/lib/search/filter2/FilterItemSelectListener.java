/*
 * Forwards a cell toggle from AddressFilterGridView's grid adapter. For a position inside the list
 * and a non-null presenter, it logs the click, merges configured filters into the search params,
 * then calls onIndexSelected(6), the same index ShopItemClickListener passes.
 */
package com.jd.lib.search.filter2;

import java.util.List;

import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.filter.FilterAdapter3;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.presenter.SearchFilterPresenter;

final class FilterItemSelectListener implements FilterAdapter3.FilterSelectListener {
    final AddressFilterGridView addressFilterView;

    FilterItemSelectListener(AddressFilterGridView view) {
        this.addressFilterView = view;
    }

    @Override
    public final void onFilterChecked(List<ConfiguredFilter> filterItems, int pos, boolean isChoosed) {
        // Positions at or past the end are dropped silently.
        if (pos < filterItems.size()) {
            SearchFilterPresenter presenter = AddressFilterGridView.getFilterFragment(addressFilterView).getFilterPresenter();
            if (presenter != null) {
                AddressFilterGridView.trackServiceItemClick(addressFilterView, filterItems, pos, isChoosed);
                // The sync runs first, so onIndexSelected is called with the merged params already
                // in place.
                SearchFilterUtils.syncMergeFiltersFromConfigured(presenter.getSearchParams());
                presenter.onIndexSelected(6);
            }
        }
    }

}
