/*
 * Observes the row list and passes each new list to the activity's adapter, first creating and
 * attaching that adapter if no observer has done so yet.
 */
package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.view.adapter.MultiSellerAdapter;

import java.util.ArrayList;

/**
 * Puts the rows (OldWare or Product) into the list's adapter.
 */
class MultiSellerListObserver implements Observer<ArrayList> {
    private final MultiSellerActivity activity;

    MultiSellerListObserver(MultiSellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList list) {
        // Without a bound list view, the rows are dropped.
        if (activity.listView == null) {
            return;
        }
        if (activity.adapter == null) {
            activity.adapter = new MultiSellerAdapter(activity);
            activity.listView.setAdapter(activity.adapter);
        }
        // A null list is passed on as it is.
        activity.adapter.setData(list);
    }
}
