/*
 * Observes the page's data and, on a non-null value with a bound list view, gives the list a
 * MultiSellerAdapter unless one already exists.
 */
package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.view.adapter.MultiSellerAdapter;
import com.jd.lib.search.viewmodel.MultiSellerData;

/**
 * When the page's data has arrived, gives the list its adapter (once).
 */
class MultiSellerDataObserver implements Observer<MultiSellerData> {
    private final MultiSellerActivity activity;

    MultiSellerDataObserver(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(MultiSellerData data) {
        if (data == null || activity.listView == null) {
            return;
        }
        // The adapter is held on the activity, so this observer and MultiSellerListObserver share
        // one, and whichever runs first creates it.
        if (activity.adapter == null) {
            activity.adapter = new MultiSellerAdapter(activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
