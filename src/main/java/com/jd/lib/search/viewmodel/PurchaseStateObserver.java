package com.jd.lib.search.viewmodel;

import androidx.lifecycle.Observer;

import com.jd.lib.search.core.model.state.ActivityDataState;

/**
 * A page of the promotion's wares is in the state: while the page can show it, the view model
 * takes the categories from the first answer, keeps the list and the largest ware count (the whole
 * promotion's, asked without a category) and hands the state on to the page.
 */
final class PurchaseStateObserver implements Observer<ActivityDataState> {
    private final PurchasePromotionViewModel viewModel;

    PurchaseStateObserver(PurchasePromotionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(ActivityDataState state) {
        if (!viewModel.canDisplay()) {
            return;
        }
        viewModel.dealCidListData();
        viewModel.productListEntity = viewModel.mPurchaseListState.getPageInfo();
        viewModel.productTotalCount = Math.max(viewModel.productTotalCount, viewModel.productListEntity.wareCount);
        viewModel.getPurchaseListStateLiveData().setValue(viewModel.mPurchaseListState);
    }
}
