package com.jd.lib.search.callback;

import com.jd.lib.search.core.model.entity.RedPacketRevEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

/**
 * Told how an egg's red-packet request ended: onResult with the answer (null when the request
 * failed), onClose when the layer was closed without receiving.
 */
public interface EggsRedPacketCallback {
    void onClose(ProductListEntity.EggsAcitivityBean bean);

    void onResult(ProductListEntity.EggsAcitivityBean bean, RedPacketRevEntity entity);
}
