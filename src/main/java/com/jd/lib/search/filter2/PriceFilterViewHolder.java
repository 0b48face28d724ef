/*
 * Binds the price range row. bindEntity keeps the entity, points the price view's change callback
 * at the presenter and passes in the price filter. bindFragment records in the exposure entity
 * whether prices are shown. getBuyButtonStyle passes the same filter in again and getBannerJson
 * refreshes the theme. The getters read the current values, with defaults when no price view is
 * bound.
 */
package com.jd.lib.search.filter2;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

import com.jd.lib.search.callback2.SimpleCallback;

public class PriceFilterViewHolder extends FilterItemHolder {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Set in the constructor, not from the bind parameter; the price callback uses it to ask the
     * presenter to refresh.
     */
    private final SearchFilterFragment fragment;
    private SearchFilterEntity filterEntity;
    private SearchFilterPriceView priceView;

    public PriceFilterViewHolder(SearchFilterPriceView view, SearchFilterFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public final void bindEntity(SearchFilterEntity t, SearchFilterFragment filterFragment, int index) {
        this.filterEntity = t;

        // Only a SearchFilterPriceView root is bound; otherwise priceView stays null and the
        // getters return their defaults.
        if (rootView instanceof SearchFilterPriceView) {
            priceView = (SearchFilterPriceView) rootView;
			priceView.setOnPriceChangeCallback(new SimpleCallback() {
				@Override
				public void onRefresh() {
					fragment.getPresenter().onIndexSelected(6);
				}
			});
	
			priceView.setPriceFilter(t.getPriceFilter());
        }
    }

    @Override
    public final void bindFragment(SearchFilterFragment filterFragment) {
        if (filterFragment == null || filterFragment.getFilterModel() == null) {
            return;
        }

        SearchFilterExpoEntity searchFilterExpoEntity = filterFragment.getFilterModel().getExpoEntity();
        // "1" only when the entity and its price filter exist and isPriceShouldShow holds;
        // otherwise "0", including before any bind.
        if (filterEntity != null && filterEntity.getPriceFilter() != null
                && filterEntity.getPriceFilter().isPriceShouldShow()) {
            searchFilterExpoEntity.setPriceParams("1");
        } else {
            searchFilterExpoEntity.setPriceParams("0");
        }
    }

    @Override
    public final void getBannerJson() {
        if (priceView != null) {
            priceView.refreshTheme();
        }
    }

    @Override
    public final void getBuyButtonStyle() {
        if (priceView != null && filterEntity != null) {
            priceView.setPriceFilter(filterEntity.getPriceFilter());
        }
    }

    public final String getMinPrice() {
        // Returns null with no view, while the other two string getters return an empty string.
        return priceView != null ? priceView.minPrice : null;
    }

    public final String getMaxPrice() {
        return priceView != null ? priceView.getMaxPrice() : "";
    }

    public final String getPriceUnit() {
        return priceView != null ? priceView.getPriceUnit() : "";
    }

    public final boolean isPriceVisible() {
        return priceView != null && priceView.priceVisible;
    }
}
