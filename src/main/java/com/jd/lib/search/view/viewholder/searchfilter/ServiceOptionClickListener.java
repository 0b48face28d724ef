/*
 * Handles a tap on a service or discount tag in the filter drawer. It writes the new checked state
 * onto the tapped ConfiguredFilter, then passes index 6 to the drawer's presenter.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.view.adapter.FilterOptionTagAdapter;

import java.util.List;

/** A service or discount tag was checked or unchecked: it is stored and the result count requested again. */
final class ServiceOptionClickListener implements FilterOptionTagAdapter.OnFilterCheckedListener {
    private final ServiceDiscountFilterHolder holder;

    ServiceOptionClickListener(ServiceDiscountFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFilterChecked(List<ConfiguredFilter> filters, int position, boolean isChecked) {
        // A null list, an index outside it or a null entry ends the call without storing anything
        // or calling the presenter.
        if (filters == null || position < 0 || position >= filters.size() || filters.get(position) == null) {
            return;
        }
        filters.get(position).setCheck(isChecked);
        // The presenter is reached through the holder's fragment. A holder without a fragment, or
        // a fragment without a presenter, keeps only the stored check.
        if (holder.fragment != null && holder.fragment.getSearchPresenter() != null) {
            holder.fragment.getSearchPresenter().onIndexSelected(6);
        }
    }
}
