/*
 * Copies the text of one price input into the price filter of a PriceRangeView after each edit,
 * then has SearchFilterPriceView announce the change. Each input gets its own watcher, and its
 * priceType decides whether the text sets the minimum or the maximum. Only afterTextChanged does
 * any work; the other TextWatcher callbacks do nothing.
 */
package com.jd.lib.search.view.baseview.SearchFilter;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher implements TextWatcher {
    // 0 updates the minimum price, any other value the maximum price
    public final int priceType;
    /**
     * The view whose price filter is looked up through SearchFilterPriceView on every edit; it is
     * fixed at construction.
     */
    final PriceRangeView priceView;

    public PriceTextWatcher(PriceRangeView searchFilterPriceView, int priceType) {
        this.priceType = priceType;
        this.priceView = searchFilterPriceView;
    }

    private final void onTextDeleted(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onTextInserted(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onTextModified(CharSequence charSequence, int start, int before, int count) {
    }

    private final void onTextReplaced(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Example: with priceType 0 and text "50" the filter gets setMinPrice("50"); priceType 1,
        // or any other non-zero value, calls setMaxPrice("50") instead.
        switch (this.priceType) {
            case 0:
                PriceRangeView searchFilterPriceView = this.priceView;
                // When the view has no price filter the edit is dropped and no notification is
                // sent; a null Editable is stored as an empty string.
                if (SearchFilterPriceView.getPriceFilter(searchFilterPriceView) != null) {
                    SearchFilterPriceView.getPriceFilter(searchFilterPriceView).setMinPrice(editable == null ? "" : editable.toString());
                    // The notification comes after the setter, so listeners read the updated
                    // bound.
                    SearchFilterPriceView.notifyPriceChanged(searchFilterPriceView);
                    return;
                }
                return;
            default:
                PriceRangeView searchFilterPriceView2 = this.priceView;
                if (SearchFilterPriceView.getPriceFilter(searchFilterPriceView2) != null) {
                    SearchFilterPriceView.getPriceFilter(searchFilterPriceView2).setMaxPrice(editable == null ? "" : editable.toString());
                    SearchFilterPriceView.notifyPriceChanged(searchFilterPriceView2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.priceType) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.priceType) {
        }
    }
}
