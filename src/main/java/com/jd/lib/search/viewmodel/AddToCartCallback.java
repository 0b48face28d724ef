package com.jd.lib.search.viewmodel;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.Product;

/** A ware of the converge list added to the cart: the cart's count and the total-cost bar are asked again. */
final class AddToCartCallback implements ShoppingBaseController.ShoppingListener {
    private final ConvergeListViewModel viewModel;
    private final IntentConvergeEntity entity;
    private final Product product;

    AddToCartCallback(ConvergeListViewModel viewModel, IntentConvergeEntity entity, Product product) {
        this.viewModel = viewModel;
        this.entity = entity;
        this.product = product;
    }

    @Override
    public void onSuccess(int productCount) {
        if (viewModel.getWareListener() != null) {
            viewModel.wareListener.updateCartCount();
        }
        viewModel.getCarExtFilter(entity);
    }

    @Override
    public void onError(String message) {
    }
}
