/*
 * Base for helpers attached to the product list screen. The constructor stores the activity and
 * presenter, takes the presenter's adapter as the exposure tracker, and then calls bindActivity if
 * the activity is non-null. bindActivity therefore runs before the subclass's own field
 * initializers, so a subclass field given an initializer would overwrite what bindActivity set.
 */
package com.jd.lib.search.sort;

import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.view.Activity.ProductListActivity;

public abstract class BaseSearchHolder {
    protected ProductListActivity activity;
    protected ProductListPresenter dataProvider;
    protected ExposureTracker exposureTracker;

    protected BaseSearchHolder(ProductListActivity activity, ProductListPresenter dataProvider){
        this.activity = activity;
        this.dataProvider = dataProvider;
        // The presenter's adapter serves as the tracker. It is null when there is no presenter,
        // and subclasses must check it before reporting.
        exposureTracker = dataProvider != null ? dataProvider.getAdapter() : null;
        if (activity != null) {
            bindActivity(activity);
        }
    }
    public abstract void bindActivity(ProductListActivity activity);


}
