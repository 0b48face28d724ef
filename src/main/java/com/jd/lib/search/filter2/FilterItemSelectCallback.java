/*
 * Forwards a check change from FilterAdapter3 to the owning AddressFilterView: it ignores indexes
 * past the end of the list, and only when the fragment has a presenter, it reports the click,
 * syncs merged filters from the search params and asks the presenter to refresh.
 */
package com.jd.lib.search.filter2;

import java.util.List;

import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.filter.FilterAdapter3;
import com.jd.lib.search.presenter.SearchFilterPresenter;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

final class FilterItemSelectCallback implements FilterAdapter3.FilterSelectListener {
    final AddressFilterView owner;

    FilterItemSelectCallback(AddressFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFilterChecked(List filters, int index, boolean isChecked) {
        if (index >= filters.size()) {
            return;
        }

        // The owner's fragment is used without a null check.
        SearchFilterFragment fragment = AddressFilterView.getFilterFragment(owner);
        SearchFilterPresenter presenter = fragment.getPresenter();
        if (presenter != null) {
            AddressFilterView.trackServiceItemClick(owner, filters, index, isChecked);
            SearchFilterUtils.syncMergeFiltersFromConfigured(presenter.getSearchParams());
            presenter.onIndexSelected(6);
        }
    }
}
