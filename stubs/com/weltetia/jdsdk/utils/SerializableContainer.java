/*
 * Stand-in for the host SDK's extras container (SerializableContainer): carries a URL parameter map
 * through a Bundle (no screen here reads it back, so the map isn't kept).
 */
package com.weltetia.jdsdk.utils;

import java.io.Serializable;

public class SerializableContainer implements Serializable {

    public void setMap(URLParamMap map) {
    }
}
