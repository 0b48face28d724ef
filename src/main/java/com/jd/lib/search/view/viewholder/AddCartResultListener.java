package com.jd.lib.search.view.viewholder;

import android.widget.Toast;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * The cart's answer to a gather order group added: success is told by the cart itself (its toast);
 * on failure the cart's message is shown.
 */
final class AddCartResultListener implements ShoppingBaseController.ShoppingListener {
    private final GatherOrderViewHolder holder;

    AddCartResultListener(GatherOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int productCount) {
    }

    @Override
    public void onError(String message) {
        if (holder.context != null && message != null) {
            ToastUtils.showToastInCenter(holder.context, message, Toast.LENGTH_SHORT);
        }
    }
}
