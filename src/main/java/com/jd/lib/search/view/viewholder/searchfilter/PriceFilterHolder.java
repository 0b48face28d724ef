/*
 * Binds the price row to a SearchFilterPriceView root and registers a PriceChangeListener for this
 * holder. Callers can read the view's current min, max, range and enabled state through the
 * getters. refresh pushes the stored entity's price filter into the view again, and applyExpo
 * reports whether that filter should show.
 */
package com.jd.lib.search.view.viewholder.searchfilter;

import android.view.View;

import com.jd.lib.search.core.model.entity.SearchFilterEntity;
import com.jd.lib.search.core.model.entity.SearchFilterExpoEntity;
import com.jd.lib.search.view.baseview.SearchFilter.SearchFilterPriceView;
import com.jd.lib.search.view.fragment.SearchFilterFragment;

public class PriceFilterHolder extends BaseSearchFilterHolder {

    private SearchFilterEntity entity;
    private SearchFilterPriceView priceView;
    final SearchFilterFragment fragment;

    public PriceFilterHolder(View itemView, SearchFilterFragment fragment) {
        super(itemView);
        this.fragment = fragment;
    }

    @Override
    public final void bind(SearchFilterEntity entity, SearchFilterFragment fragment) {
        this.entity = entity;
        // A root of any other type leaves priceView null, so the getters below return their
        // defaults.
        if (rootView instanceof SearchFilterPriceView) {
            priceView = (SearchFilterPriceView) rootView;
            priceView.setPriceListener(new PriceChangeListener(this));
            priceView.bindData(entity.getPriceFilter());
        }
    }

    /**
     * Reads the minimum from the price view, or returns an empty string before a price view is
     * bound; getMaxPrice does the same for the maximum.
     */
    public final String getMinPrice() {
        return priceView != null ? priceView.getMinPrice() : "";
    }

    public final String getMaxPrice() {
        return priceView != null ? priceView.getMaxPrice() : "";
    }

    /**
     * Unlike the min and max getters, this returns null rather than an empty string when no view
     * is bound.
     */
    public final String getPriceRange() {
        return priceView != null ? priceView.priceRange : null;
    }

    /** The chosen price as shown ("¥min-max"); null when no price filter is bound. */
    public final String getPriceText() {
        return entity != null && entity.getPriceFilter() != null ? entity.getPriceFilter().getPriceFilter() : null;
    }

    @Override
    public final void applyExpo(SearchFilterFragment fragment) {
        if (fragment == null || fragment.getFilterState() == null) {
            return;
        }
        SearchFilterExpoEntity filterExpoEntity = fragment.getFilterState().getExpoEntity();
        // "1" when the price filter should be shown, else "0"
        filterExpoEntity.setPriceParams(entity != null && entity.getPriceFilter() != null && entity.getPriceFilter().isPriceShouldShow() ? "1" : "0");
    }

    public final boolean isPriceEnabled() {
        return priceView != null && priceView.priceEnabled;
    }

    @Override
    public final void refresh() {
        // Only an already bound view with a stored entity is rebound.
        if (priceView != null && entity != null) {
            priceView.bindData(entity.getPriceFilter());
        }
    }
}
