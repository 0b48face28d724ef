/*
 * Stand-in for the host SDK's JSON object (com.weltetia.jdsdk.utils.JSONObjectProxy): an
 * org.json.JSONObject with null-tolerant array access.
 */
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {
    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }

    public JSONArray getJSONArrayOrNull(String name) {
        return optJSONArray(name);
    }
}
