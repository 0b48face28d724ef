/*
 * Callback for a red-packet layer. On close it dismisses the layer with true. On a result it marks
 * the bean as received when the entity reports success, then dismisses the layer with a failure
 * flag. On success it may reapply the host presenter's search parameters as the selected filter.
 */
package com.jd.lib.search.bridge2;

import android.text.TextUtils;

import com.jd.lib.search.callback.EggsRedPacketCallback;
import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.presenter.ProductListPresenter;

final class EggsRedPacketListener implements EggsRedPacketCallback {

    final EggsLayerController owner;

    EggsRedPacketListener(EggsLayerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClose(ProductListEntity.EggsAcitivityBean bean) {
        owner.dismissLayer(bean, true);
    }

    @Override
    public void onResult(ProductListEntity.EggsAcitivityBean bean, RedPacketRevEntity entity) {
        // Stays true unless the entity is non-null and successful, so a null entity counts as
        // failure.
        boolean failed = true;
        if (bean != null && entity != null && entity.success) {
            bean.tempRpReceivedStatus = true;
        }

        if (entity != null && entity.success) {
            failed = false;
        }

        EggsLayerController controller = owner;
        // Dismissal happens before the refresh check, passing false only on success.
        controller.dismissLayer(bean, failed);
        if (controller.getHostContext() != null && entity != null && entity.success) {
            // Reapplies filters only when refreshPrice is "1" and clickType is "0";
            // TextUtils.equals treats a null field as unequal, so null skips the refresh.
            if (bean != null && TextUtils.equals(bean.refreshPrice, "1") && TextUtils.equals("0", bean.clickType)) {
                ProductListPresenter host = controller.getHostContext();
                host.setSelectedFilterData(host.getSearchParams());
            }
        }
    }
}
