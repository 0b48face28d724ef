/*
 * Stand-in for the host's address store (com.weltetia.common.utils.AddressUtil): the current
 * delivery address of each business scene, a plain empty address until one is chosen.
 */
package com.weltetia.common.utils;

import com.weltetia.common.entity.AddressGlobal;

import java.util.HashMap;
import java.util.Map;

public class AddressUtil {
    private static final String DEFAULT_SCENE = "basicShoppingProcess";
    private static final Map<String, AddressGlobal> ADDRESSES = new HashMap<>();

    public static synchronized AddressGlobal getAddressGlobal() {
        return getAddressGlobal(DEFAULT_SCENE);
    }

    public static synchronized AddressGlobal getAddressGlobal(String scene) {
        String key = scene == null ? DEFAULT_SCENE : scene;
        AddressGlobal address = ADDRESSES.get(key);
        if (address == null) {
            address = new AddressGlobal();
            ADDRESSES.put(key, address);
        }
        return address;
    }

    /** Tells the host the address changed; the stored addresses are read afresh by the callers. */
    public static void onAddressChanged() {
    }
}
