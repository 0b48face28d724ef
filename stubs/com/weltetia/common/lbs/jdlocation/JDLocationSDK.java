/*
 * Stand-in for the host's location SDK (JDLocationSDK): no location service runs here, so a request
 * fails (on the listener) and the cached location is an empty one.
 */
package com.weltetia.common.lbs.jdlocation;

public class JDLocationSDK {
    private static final JDLocationSDK INSTANCE = new JDLocationSDK();
    private final JDLocation cache = new JDLocation();

    public static JDLocationSDK getInstance() {
        return INSTANCE;
    }

    public JDLocation getLocationCache() {
        return cache;
    }

    public void getAddress(JDLocationOption option, JDLocationListener listener) {
        if (listener != null) {
            listener.onFail(new JDLocationError(-1, "location service not available"));
        }
    }
}
