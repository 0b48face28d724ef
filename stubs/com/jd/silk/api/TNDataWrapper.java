// Stand-in for TaroNative's TNDataWrapper: the data a card is rendered from, held as a JSON object.
package com.jd.silk.api;

import org.json.JSONObject;

public class TNDataWrapper {
    private JSONObject data;

    public TNDataWrapper(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public void updateData(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    /** The data as JSON text; text that is not a JSON object leaves an empty object. */
    public void updateData(String json) {
        updateData(TNDataUtils.parse(json));
    }

    public JSONObject getData() {
        return data;
    }
}
