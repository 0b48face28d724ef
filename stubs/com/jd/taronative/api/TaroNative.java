// Stand-in for the TaroNative engine's entry (the Kotlin object TaroNative.INSTANCE): keeps the custom
// view managers registered, by their custom code (the plain cards here make no custom views; the host
// finds a manager by its code), says whether a template can be shown (this stand-in shows any card
// plainly, so any template or bundle that is named), and applies data updates to card data.
// An update is {"path": "a.b.0.c", "value": v}: the dot path names object keys and array indexes.
package com.jd.taronative.api;

import android.text.TextUtils;

import com.jd.silk.base.manager.TNCustomViewManager;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class TaroNative {
    public static final TaroNative INSTANCE = new TaroNative();

    private final Map<String, TNCustomViewManager<?, ?>> customViewManagers = new HashMap<>();

    private TaroNative() {
    }

    /** A later registration for the same code replaces the earlier one. */
    public void registerCustomViewManager(TNCustomViewManager<?, ?> manager) {
        customViewManagers.put(manager.getCustomCode(), manager);
    }

    /** The manager registered for that custom code; null when none is. */
    public TNCustomViewManager<?, ?> getCustomViewManager(String customCode) {
        return customViewManagers.get(customCode);
    }

    public boolean isTNAvailable(String bizName, TNLoadInfo loadInfo, boolean checkLocal) {
        if (loadInfo == null) {
            return false;
        }
        return loadInfo.isLoadByBundleId() ? !TextUtils.isEmpty(loadInfo.getBundleId())
                : !TextUtils.isEmpty(loadInfo.getTemplateId());
    }

    /** Applies each update of the array to the data, in order; malformed updates are skipped. */
    public void batchUpdate(JSONObject data, JSONArray updates) {
        if (data == null || updates == null) {
            return;
        }
        for (int i = 0; i < updates.length(); i++) {
            JSONObject update = updates.optJSONObject(i);
            if (update == null || !update.has("path")) {
                continue;
            }
            try {
                apply(data, update.getString("path").split("\\."), update.opt("value"));
            } catch (JSONException | RuntimeException ignored) {
            }
        }
    }

    private static void apply(JSONObject data, String[] path, Object value) throws JSONException {
        Object node = data;
        for (int i = 0; i < path.length - 1; i++) {
            Object next = child(node, path[i]);
            if (next == null) {
                next = new JSONObject();
                put(node, path[i], next);
            }
            node = next;
        }
        put(node, path[path.length - 1], value);
    }

    private static Object child(Object node, String key) {
        if (node instanceof JSONObject) {
            Object value = ((JSONObject) node).opt(key);
            return value instanceof JSONObject || value instanceof JSONArray ? value : null;
        }
        if (node instanceof JSONArray) {
            Object value = ((JSONArray) node).opt(Integer.parseInt(key));
            return value instanceof JSONObject || value instanceof JSONArray ? value : null;
        }
        return null;
    }

    private static void put(Object node, String key, Object value) throws JSONException {
        if (node instanceof JSONObject) {
            ((JSONObject) node).put(key, value);
        } else if (node instanceof JSONArray) {
            ((JSONArray) node).put(Integer.parseInt(key), value);
        }
    }
}
