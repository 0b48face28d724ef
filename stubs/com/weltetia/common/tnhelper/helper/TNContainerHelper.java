// Stand-in for the host's TNContainerHelper: the page-level event channel to the card containers whose
// configs it joined (registerTNCommonBridge). Cards have no script here, so a published event reaches
// no one.
package com.weltetia.common.tnhelper.helper;

import android.app.Activity;

import com.jd.taronative.api.TNContainerConfig;
import com.weltetia.common.tnhelper.event.EventBody;

public class TNContainerHelper {
    public TNContainerHelper() {
    }

    /** The page and the host's page options are not used by this stand-in. */
    public TNContainerHelper(Activity activity, Object options) {
    }

    public void registerTNCommonBridge(TNContainerConfig.Builder builder) {
    }

    public void publishEvent(EventBody event) {
    }
}
