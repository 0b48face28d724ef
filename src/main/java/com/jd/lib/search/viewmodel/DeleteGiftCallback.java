package com.jd.lib.search.viewmodel;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.weltetia.common.controller.ShoppingBaseController;

/** The gifts unchosen in the gift dialog removed from the promotion's pack: the total-cost bar is asked again. */
final class DeleteGiftCallback implements ShoppingBaseController.ShoppingListener {
    private final ConvergeListViewModel viewModel;
    private final IntentConvergeEntity entity;

    DeleteGiftCallback(ConvergeListViewModel viewModel, IntentConvergeEntity entity) {
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int productCount) {
        viewModel.getCarExtFilter(entity);
    }

    @Override
    public void onError(String message) {
    }
}
