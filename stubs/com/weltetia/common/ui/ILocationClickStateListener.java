/*
 * Stand-in for the host's location click listener (com.weltetia.common.ui.ILocationClickStateListener):
 * told the id of the address shown when the location row is tapped (-1 when there is none, which
 * asks for the address picker).
 */
package com.weltetia.common.ui;

public interface ILocationClickStateListener {
    void onClick(int addressId);
}
