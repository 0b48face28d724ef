/*
 * Stand-in for the host's layer events (com.weltetia.common.XView2.event.IXViewCallBack): a layer was
 * shown, clicked (operation 1 close, 2 and 3 buttons, with the button's JSON), closed (how), and its
 * closing animation ended. Subclasses override what they need; the base does nothing.
 */
package com.weltetia.common.XView2.event;

public class IXViewCallBack {
    public void layerShowSuccess(String layerId) {
    }

    public void onClick(String layerId, int operation, String customData) {
    }

    public void layerClose(String layerId, int operation) {
    }

    public void notifyEndCloseAni(String layerId) {
    }
}
