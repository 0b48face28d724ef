/*
 * Stand-in for the host JSON SDK's object (com.jd.framework.json.JDJSONObject): a Map of JSON values
 * (JDJSONObject, JDJSONArray, String, numbers, Boolean) with fastjson-style get* and org.json-style opt* readers
 * that convert leniently ("1" read as an int is 1; a number read as a String is its text).
 */
package com.jd.framework.json;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps its entries in a wrapped map (a new LinkedHashMap, which keeps insertion order, when given
 * null) and passes Map calls straight to it; getInnerMap returns that same map, not a copy. The
 * opt readers fall back to a default (an empty string, 0, 0L or false unless another is passed)
 * when a key is missing, and optInt and optLong also fall back when toNumber throws
 * NumberFormatException. getJSONObject and getJSONArray store a converted value back under its
 * key, and their opt forms turn any RuntimeException into null.
 */
public class JDJSONObject extends JDJSON implements Map<String, Object>, java.io.Serializable {
    private final Map<String, Object> map;

    public JDJSONObject() {
        map = new LinkedHashMap<>();
    }

    public JDJSONObject(Map<String, Object> map) {
        this.map = map == null ? new LinkedHashMap<>() : map;
    }

    // ---- Map
    @Override public int size() { return map.size(); }
    @Override public boolean isEmpty() { return map.isEmpty(); }
    @Override public boolean containsKey(Object key) { return map.containsKey(key); }
    @Override public boolean containsValue(Object value) { return map.containsValue(value); }
    @Override public Object get(Object key) { return map.get(key); }
    @Override public Object put(String key, Object value) { return map.put(key, value); }
    @Override public Object remove(Object key) { return map.remove(key); }
    @Override public void putAll(Map<? extends String, ?> m) { map.putAll(m); }
    @Override public void clear() { map.clear(); }
    @Override public Set<String> keySet() { return map.keySet(); }
    @Override public Collection<Object> values() { return map.values(); }
    @Override public Set<Entry<String, Object>> entrySet() { return map.entrySet(); }
    @Override public boolean equals(Object o) { return o instanceof JDJSONObject ? map.equals(((JDJSONObject) o).map) : map.equals(o); }
    @Override public int hashCode() { return map.hashCode(); }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    // ---- typed readers
    public boolean isNull(String key) {
        return map.get(key) == null;
    }

    public String getString(String key) {
        return toStr(map.get(key));
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        String s = toStr(map.get(key));
        return s == null ? defaultValue : s;
    }

    public Integer getInteger(String key) {
        Number n = toNumber(map.get(key));
        return n == null ? null : n.intValue();
    }

    public int getIntValue(String key) {
        Number n = toNumber(map.get(key));
        return n == null ? 0 : n.intValue();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        try {
            Number n = toNumber(map.get(key));
            return n == null ? defaultValue : n.intValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long optLong(String key) {
        try {
            Number n = toNumber(map.get(key));
            return n == null ? 0L : n.longValue();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        Boolean b = toBool(map.get(key));
        return b == null ? defaultValue : b;
    }

    public JDJSONObject getJSONObject(String key) {
        Object v = map.get(key);
        JDJSONObject o = toJSONObject(v);
        if (o != null && o != v) {
            map.put(key, o); // later changes to the returned object show in this one, as in fastjson
        }
        return o;
    }

    public JDJSONObject optJSONObject(String key) {
        try {
            return getJSONObject(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public JDJSONArray getJSONArray(String key) {
        Object v = map.get(key);
        JDJSONArray a = toJSONArray(v);
        if (a != null && a != v) {
            map.put(key, a);
        }
        return a;
    }

    public JDJSONArray optJSONArray(String key) {
        try {
            return getJSONArray(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

}
