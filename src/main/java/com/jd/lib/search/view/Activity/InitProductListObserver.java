package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

/** Each answer of the converge list (null after an error) handed to the view model, which shows the wares or the error. */
final class InitProductListObserver implements Observer<ProductListEntity> {
    private final ConvergeListActivity activity;

    InitProductListObserver(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ProductListEntity entity) {
        activity.getViewModel().handleProductListData(activity, entity);
    }
}
