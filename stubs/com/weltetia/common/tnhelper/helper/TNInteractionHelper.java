// Stand-in for the host's TNInteractionHelper: the event channel between native code and the cards
// whose container configs it joined (registerCommonBridge). Cards have no script here, so a
// published event reaches no one.
package com.weltetia.common.tnhelper.helper;

import com.jd.taronative.api.TNContainerConfig;
import com.weltetia.common.tnhelper.event.EventBody;

public class TNInteractionHelper {

    public static TNInteractionHelper create() {
        return new TNInteractionHelper();
    }

    public void registerCommonBridge(TNContainerConfig.Builder builder) {
    }

    public void publishEvent(EventBody event) {
    }

    public void destroy() {
    }
}
