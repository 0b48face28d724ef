/*
 * Stand-in for the host's LBS address SDK (LbsAddressSDK, a Kotlin class with a Companion): no
 * location service runs here, so the LBS location is a plain empty address.
 */
package com.weltetia.pdj.libcore.address;

public class LbsAddressSDK {
    public static final CompanionObject Companion = new CompanionObject();
    private static final LbsAddressSDK INSTANCE = new LbsAddressSDK();

    public static final class CompanionObject {
        public LbsAddressSDK getInstance() {
            return INSTANCE;
        }
    }

    public LbsAddressEntity getLBSLocation(String businessId, Object extra) {
        return new LbsAddressEntity();
    }
}
