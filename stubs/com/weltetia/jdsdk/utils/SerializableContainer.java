/*
 * Stand-in for the host SDK's extras container (SerializableContainer): carries a URL parameter map
 * through a Bundle.
 */
package com.weltetia.jdsdk.utils;

import java.io.Serializable;

public class SerializableContainer implements Serializable {
    private URLParamMap map;

    public void setMap(URLParamMap map) {
        this.map = map;
    }
}
