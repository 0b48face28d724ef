/*
 * Stand-in for the host's location callback (JDLocationListener).
 */
package com.weltetia.common.lbs.jdlocation;

public interface JDLocationListener {
    void onSuccess(JDLocation location);

    void onFail(JDLocationError error);
}
