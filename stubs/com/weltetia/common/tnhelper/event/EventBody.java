// Stand-in for the host's TaroNative EventBody: a named event with its parameters, sent to cards (which
// have no script here to read it).
package com.weltetia.common.tnhelper.event;

import org.json.JSONObject;

public class EventBody {
    public EventBody(String name, JSONObject params) {
    }
}
