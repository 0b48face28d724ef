/*
 * Stand-in for the host's location view listener (com.weltetia.common.ui.ILocationViewListener):
 * told when the location view's "change" action is tapped (type -1: open the address picker).
 */
package com.weltetia.common.ui;

public interface ILocationViewListener {
    void onClick(int type);
}
