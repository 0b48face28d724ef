/*
 * Observes the suggestions answered for the typed text and hands each value, null included,
 * unchanged to the activity's showTip; the observer itself filters nothing.
 */
package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.Search.TipShowEntity;

/** The suggestions answered for the typed text, shown by ProductTogetherSearchActivity. */
final class ProductTogetherSearchTipObserver implements Observer<TipShowEntity> {
    private final ProductTogetherSearchActivity activity;

    ProductTogetherSearchTipObserver(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(TipShowEntity entity) {
        activity.showTip(entity);
    }
}
