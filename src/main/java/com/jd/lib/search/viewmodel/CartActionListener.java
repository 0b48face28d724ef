package com.jd.lib.search.viewmodel;

import android.widget.Toast;

import com.jd.lib.search.view.Activity.PurchasePromotionActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

/**
 * The cart's answer to settling: on success the page shows the cart's ware count on its badge and
 * the wares just settled count as chosen before (a later settle with none checked takes them out
 * again); on failure the cart's message is shown.
 */
final class CartActionListener implements ShoppingBaseController.ShoppingListener {
    private final PurchasePromotionViewModel viewModel;

    CartActionListener(PurchasePromotionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(int productCount) {
        if (viewModel.currentHashMap != null) {
            viewModel.preSkuList = new ArrayList<>(viewModel.currentHashMap.keySet());
        }
        PurchasePromotionActivity activity = (PurchasePromotionActivity) viewModel.getThisActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setFloatCount(String.valueOf(productCount));
        activity.showFloatCount();
    }

    @Override
    public void onError(String message) {
        PurchasePromotionActivity activity = (PurchasePromotionActivity) viewModel.getThisActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideFloatCount();
        ToastUtils.showToastInCenter(activity.getBaseContext(), message, Toast.LENGTH_SHORT);
    }
}
