/*
 * Stand-in for the host's utility factory (com.weltetia.common.impl.UtilFactory): hands out a JSON
 * writer built on org.json.
 */
package com.weltetia.common.impl;

import com.weltetia.common.protocol.parse.IJsonParse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UtilFactory {
    private static final UtilFactory INSTANCE = new UtilFactory();

    public static UtilFactory getInstance() {
        return INSTANCE;
    }

    public IJsonParse getJsonParser() {
        return map -> {
            JSONObject json = new JSONObject();
            if (map != null) {
                for (Map.Entry<Object, Object> e : map.entrySet()) {
                    try {
                        json.put(String.valueOf(e.getKey()), JSONObject.wrap(e.getValue()));
                    } catch (Exception ignored) {
                    }
                }
            }
            return json.toString();
        };
    }
}
