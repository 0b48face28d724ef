package com.jd.lib.search.bridge2;

import com.jd.lib.search.layer.LayerListener;

final class RedPacketRefreshCallback implements LayerListener {

    final EggsLayerController owner;

    RedPacketRefreshCallback(EggsLayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        // On a layer action, adds the controller's Taro view back to its float manager.
        EggsLayerController.getFloatManager(owner).addView(EggsLayerController.getTnView(owner));
    }
}
