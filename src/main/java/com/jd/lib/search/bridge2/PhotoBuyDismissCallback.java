/*
 * On close, asks the controller's host for its filter point when a host exists; the returned value
 * is discarded.
 */
package com.jd.lib.search.bridge2;

import com.jd.lib.search.listener.ItemCallback;

final class PhotoBuyDismissCallback implements ItemCallback {
    final EggsLayerController owner;

    PhotoBuyDismissCallback(EggsLayerController owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        EggsLayerController controller = owner;
        // The host is fetched twice; this null check guards the second call.
        if (EggsLayerController.getHost(controller) != null) {
            EggsLayerController.getHost(controller).getFilterPoint();
        }
    }
}
