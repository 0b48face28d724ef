package com.jd.lib.search.bridge2;

import com.jd.lib.search.layer.LayerListener;

final class RedPacketRefreshCallback implements LayerListener {

    final EggsLayerController owner;

    RedPacketRefreshCallback(EggsLayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        // On a layer action, refreshes the controller's template layer in its layer manager.
        EggsLayerController.getTnManager(owner).refreshLayer(EggsLayerController.getTnTemplateView(owner));
    }
}
