// Stand-in for the host's babel page ISendEventListener: receives the events a babel page sends out.
package com.weltetia.common.babelrn.common;

import org.json.JSONObject;

public interface ISendEventListener {
    void sendEvent(JSONObject eventData);
}
