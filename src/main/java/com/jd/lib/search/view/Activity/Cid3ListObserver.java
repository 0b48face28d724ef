/*
 * Forwards each category list the observed LiveData emits, null or empty included, to a static
 * handler on PurchasePromotionActivity with the activity captured here.
 */
package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.productlist.Cid3Entity;

import java.util.List;

/** The promotion's categories have come: PurchasePromotionActivity makes its tabs of them. */
final class Cid3ListObserver implements Observer<List<Cid3Entity>> {
    /**
     * Passed along explicitly because the handler it calls is static.
     */
    private final PurchasePromotionActivity activity;

    Cid3ListObserver(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Cid3Entity> cid3List) {
        PurchasePromotionActivity.onCid3ListLoaded(activity, cid3List);
    }
}
