// Stand-in for the host's TaroNativeHelper: applies card data updates to card data held as JDJSON, in
// the update form TaroNative.batchUpdate takes ({"path": "a.b.0.c", "value": v}; array steps need the
// array to be a java.util.List).
package com.weltetia.common.tnhelper;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class TaroNativeHelper {

    /** Applies each update of the array to the data, in order; malformed updates are skipped. */
    public static void batchUpdate(JDJSONObject data, JSONArray updates) {
        if (data == null || updates == null) {
            return;
        }
        for (int i = 0; i < updates.length(); i++) {
            JSONObject update = updates.optJSONObject(i);
            if (update == null || !update.has("path")) {
                continue;
            }
            try {
                apply(data, update.optString("path").split("\\."), update.opt("value"));
            } catch (RuntimeException ignored) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void apply(JDJSONObject data, String[] path, Object value) {
        Object node = data;
        for (int i = 0; i < path.length - 1; i++) {
            Object next = null;
            if (node instanceof JDJSONObject) {
                next = ((JDJSONObject) node).get(path[i]);
                if (next == null) {
                    next = new JDJSONObject();
                    ((JDJSONObject) node).put(path[i], next);
                }
            } else if (node instanceof List) {
                next = ((List<Object>) node).get(Integer.parseInt(path[i]));
            }
            if (next == null) {
                return;
            }
            node = next;
        }
        String last = path[path.length - 1];
        if (node instanceof JDJSONObject) {
            ((JDJSONObject) node).put(last, value);
        } else if (node instanceof List) {
            ((List<Object>) node).set(Integer.parseInt(last), value);
        }
    }
}
