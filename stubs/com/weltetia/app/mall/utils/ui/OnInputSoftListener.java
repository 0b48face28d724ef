/*
 * Stand-in for the host's soft-keyboard listener (com.weltetia.app.mall.utils.ui.OnInputSoftListener):
 * told by JDResizeLayout when the keyboard shows or hides.
 */
package com.weltetia.app.mall.utils.ui;

public interface OnInputSoftListener {
    void onShow();

    void onHide();
}
