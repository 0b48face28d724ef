package com.jd.lib.search.view.Activity;

import androidx.lifecycle.Observer;

import com.jd.lib.search.viewmodel.PurchasePromotionViewModel;
import com.weltetia.jdsdk.network.toolbox.HttpError;

/**
 * A request of PurchasePromotionActivity failed: a failed next page marks the list's footer as
 * failed; otherwise the loading goes and the error view with its retry button shows.
 */
final class HttpErrorObserver implements Observer<HttpError> {
    private final PurchasePromotionActivity activity;

    HttpErrorObserver(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(HttpError httpError) {
        if (httpError == null) {
            return;
        }
        PurchasePromotionViewModel viewModel = activity.getViewModel();
        activity.hideLoading();
        if (viewModel != null && viewModel.listAdapter != null && viewModel.showItemList != null && !viewModel.showItemList.isEmpty()) {
            viewModel.listAdapter.loadMoreFail();
            return;
        }
        activity.showLoadingError();
    }
}
