/*
 * Bridge callback that applies a JSONArray of changes, passed as its first argument, to the stored
 * origin object through JSONFilterUtils.updateData and returns the result after logging both. A
 * non-array argument or any thrown exception gives null.
 */
package com.jd.lib.search.bridge2;

import com.jd.lib.search.util.SearchPageUtils;
import com.jd.taronative.api.interfaces.IBridgeProcessor;
import com.weltetia.common.corepage.core.JSONFilterUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class AfterRequestCallback implements IBridgeProcessor.IBridgeCallback {

    final JSONObject origin;

    AfterRequestCallback(JSONObject origin) {
        this.origin = origin;
    }

    @Override
    public final Object call(Object... objects){
        JSONObject origin = this.origin;
        try {
            // With no arguments this index throws; the catch below absorbs it.
            if (objects[0] instanceof JSONArray) {
                JSONObject newObj = new JSONObject();
                newObj.put("origin", origin);
                newObj.put("change", objects[0]);
                SearchPageUtils.logJsonObject("tnc after request",newObj);
                return JSONFilterUtils.updateData(origin, (JSONArray) objects[0]);
            }
        } catch (Exception ignore) { /* do nothing */ }
        return null;
    }
}
