/*
 * Stand-in for the host router's route entry (RouterEntry): extra data (JSON text) for the route.
 */
package com.weltetia.common.unification.router.builder;

public class RouterEntry {
    private String extraData;

    public RouterEntry extraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }
}
