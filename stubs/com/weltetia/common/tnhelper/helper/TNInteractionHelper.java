// Stand-in for the host's TNInteractionHelper: the event channel between native code and the cards
// whose container configs it joined (registerCommonBridge). Cards have no script here, so a
// published event is kept in order for whoever reads getPublishedEvents().
package com.weltetia.common.tnhelper.helper;

import com.jd.taronative.api.TNContainerConfig;
import com.weltetia.common.tnhelper.event.EventBody;

import java.util.ArrayList;
import java.util.List;

public class TNInteractionHelper {
    private final List<EventBody> published = new ArrayList<>();
    private int joinedContainers;
    private boolean destroyed;

    public static TNInteractionHelper create() {
        return new TNInteractionHelper();
    }

    public void registerCommonBridge(TNContainerConfig.Builder builder) {
        if (builder != null) {
            joinedContainers++;
        }
    }

    public void publishEvent(EventBody event) {
        if (!destroyed && event != null) {
            published.add(event);
        }
    }

    public List<EventBody> getPublishedEvents() {
        return published;
    }

    public int getJoinedContainerCount() {
        return joinedContainers;
    }

    public void destroy() {
        destroyed = true;
        published.clear();
    }
}
