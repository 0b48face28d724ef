/*
 * Stand-in for the host's JSON edit helper (com.weltetia.common.corepage.core.JSONFilterUtils): applies
 * a page script's list of edits to a JSON object and returns it. Each edit is an object with "path"
 * (keys joined by dots) and "value"; an edit without "value" removes the key.
 */
package com.weltetia.common.corepage.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONFilterUtils {
    public static JSONObject updateData(JSONObject data, JSONArray edits) throws JSONException {
        if (data == null || edits == null) {
            return data;
        }
        for (int i = 0; i < edits.length(); i++) {
            JSONObject edit = edits.optJSONObject(i);
            if (edit == null || edit.optString("path").isEmpty()) {
                continue;
            }
            String[] keys = edit.optString("path").split("\\.");
            JSONObject node = data;
            for (int k = 0; k < keys.length - 1; k++) {
                JSONObject next = node.optJSONObject(keys[k]);
                if (next == null) {
                    next = new JSONObject();
                    node.put(keys[k], next);
                }
                node = next;
            }
            String last = keys[keys.length - 1];
            if (edit.has("value")) {
                node.put(last, edit.get("value"));
            } else {
                node.remove(last);
            }
        }
        return data;
    }
}
