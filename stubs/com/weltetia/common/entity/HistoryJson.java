/*
 * Stand-in support for the host's search history store: the JSON form of a SearchHistory entry
 * (word, tag, taglist, time, type, cid), as SearchHistoryUtils keeps it.
 */
package com.weltetia.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryJson {
    private HistoryJson() {
    }

    public static JSONObject toJson(SearchHistory h) {
        JSONObject o = new JSONObject();
        try {
            o.put("word", h.getWord());
            o.put("tag", h.getTag());
            o.put("taglist", h.getTagList());
            o.put("time", h.getTime());
            o.put("type", h.getType());
            o.put("cid", h.getCid());
        } catch (JSONException ignored) {
        }
        return o;
    }
}
