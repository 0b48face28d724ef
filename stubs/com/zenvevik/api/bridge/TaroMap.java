// Stand-in for the Taro engine's TaroMap: the maps passed between a Taro page's script and native
// modules, here held as org.json objects. As in script, every number reads back as a Double.
package com.zenvevik.api.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TaroMap {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public WritableMap createWritableMap(JSONObject json) {
            return new WritableMap(json);
        }
    }

    public static class ReadableMap {
        protected final JSONObject json;

        public ReadableMap(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        /** The value as script sees it: numbers as Double, objects and arrays as maps and arrays. */
        public Object getAny(String name) {
            return fromJson(json.opt(name));
        }

        public String getString(String name) {
            Object value = json.opt(name);
            return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
        }

        public ReadableMap getMap(String name) {
            JSONObject value = json.optJSONObject(name);
            return value != null ? new ReadableMap(value) : null;
        }

        /** The map as plain Java values: nested maps as HashMaps, arrays as ArrayLists, numbers as Double. */
        public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, toJava(json.opt(key)));
            }
            return map;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    public static class WritableMap extends ReadableMap {
        public WritableMap(JSONObject json) {
            super(json);
        }
    }

    static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            return new ReadableMap((JSONObject) value).toHashMap();
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return fromJson(value);
    }

    static Object fromJson(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof JSONObject) {
            return new ReadableMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new TaroArray.ReadableArray((JSONArray) value);
        }
        return value;
    }
}
