/*
 * Stand-in for the host's A/B analytics helper (com.weltetia.common.abmta.ABMtaUtils): puts the
 * experiment parameters into the event's JSON parameters (org.json or the host's JDJSONObject).
 */
package com.weltetia.common.abmta;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ABMtaUtils {
    public static void joinABTest(JSONObject json, Map<String, ?> abParams) {
        if (json == null || abParams == null) {
            return;
        }
        for (Map.Entry<String, ?> e : abParams.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    public static void joinABTest(JDJSONObject json, Map<String, ?> abParams) {
        if (json == null || abParams == null) {
            return;
        }
        json.putAll(abParams);
    }
}
