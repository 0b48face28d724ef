package com.jd.lib.search.viewmodel;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.weltetia.common.controller.ShoppingBaseController;

/** The gifts chosen in the gift dialog added to the promotion's pack: the total-cost bar is asked again. */
final class AddGiftCallback implements ShoppingBaseController.ShoppingListener {
    private final ConvergeListViewModel viewModel;
    private final IntentConvergeEntity entity;
    private final int showType;

    AddGiftCallback(ConvergeListViewModel viewModel, IntentConvergeEntity entity, int showType) {
        this.viewModel = viewModel;
        this.entity = entity;
        this.showType = showType;
    }

    @Override
    public void onSuccess(int productCount) {
        viewModel.getCarExtFilter(entity);
    }

    @Override
    public void onError(String message) {
    }
}
