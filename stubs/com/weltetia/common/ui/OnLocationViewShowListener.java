/*
 * Stand-in for the host's location row listener (com.weltetia.common.ui.OnLocationViewShowListener):
 * told whether the address picker's location row is shown, with the current address id.
 */
package com.weltetia.common.ui;

public interface OnLocationViewShowListener {
    void onShow(boolean isShow, int addressId);
}
