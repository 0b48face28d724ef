/*
 * Red-packet callback that, on success, shows the controller's refresh layer for the bean captured
 * at construction; otherwise it dismisses the layer.
 */
package com.jd.lib.search.bridge2;

import com.jd.lib.search.callback.EggsRedPacketCallback;
import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

final class EggsRedPacketResultListener implements EggsRedPacketCallback {

    final EggsLayerController owner;
    /**
     * Fixed at construction; onResult passes this bean to the refresh layer, not the bean given as
     * its argument.
     */
    final ProductListEntity.EggsAcitivityBean bean;

    EggsRedPacketResultListener(EggsLayerController owner, ProductListEntity.EggsAcitivityBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClose(ProductListEntity.EggsAcitivityBean bean) {
        owner.dismissLayer(bean, true);
    }

    @Override
    public void onResult(ProductListEntity.EggsAcitivityBean bean, RedPacketRevEntity entity) {
        EggsLayerController controller = owner;
        if (entity != null && entity.success) {
            EggsLayerController.showRefreshLayer(controller, this.bean);
        } else {
            // Dismisses with false here, while onClose passes true.
            controller.dismissLayer(bean, false);
        }
    }
}
