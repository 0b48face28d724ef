// Stand-in for TaroNative's TNDataUtils: wraps card data (a JSON object or its text) for rendering.
package com.jd.silk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class TNDataUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public TNDataWrapper generateDataWrapper(JSONObject data) {
            return new TNDataWrapper(data);
        }

        public TNDataWrapper generateDataWrapper(String json) {
            return new TNDataWrapper(parse(json));
        }
    }

    static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
