// Stand-in for the host's TaroNative EventBody: a named event with its parameters, sent to cards.
package com.weltetia.common.tnhelper.event;

import org.json.JSONObject;

public class EventBody {
    public final String name;
    public final JSONObject params;

    public EventBody(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }
}
