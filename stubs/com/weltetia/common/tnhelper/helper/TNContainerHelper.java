// Stand-in for the host's TNContainerHelper: the page-level event channel to the card containers whose
// configs it joined (registerTNCommonBridge). Cards have no script here, so a published event is kept
// in order for whoever reads getPublishedEvents().
package com.weltetia.common.tnhelper.helper;

import android.app.Activity;

import com.jd.taronative.api.TNContainerConfig;
import com.weltetia.common.tnhelper.event.EventBody;

import java.util.ArrayList;
import java.util.List;

public class TNContainerHelper {
    private final Activity activity;
    private final List<EventBody> published = new ArrayList<>();
    private int joinedContainers;

    public TNContainerHelper() {
        this(null, null);
    }

    /** The second argument (the host's page options) is not used by this stand-in. */
    public TNContainerHelper(Activity activity, Object options) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void registerTNCommonBridge(TNContainerConfig.Builder builder) {
        if (builder != null) {
            joinedContainers++;
        }
    }

    public void publishEvent(EventBody event) {
        if (event != null) {
            published.add(event);
        }
    }

    public List<EventBody> getPublishedEvents() {
        return published;
    }

    public int getJoinedContainerCount() {
        return joinedContainers;
    }
}
