package com.jd.lib.search.listener;

import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;

/**
 * Told when the user received an egg's red packet from its layer view.
 */
public interface RedPacketReceiveListener {
    void onRedPacketReceived(ProductListEntity.EggsAcitivityBean bean);
}
