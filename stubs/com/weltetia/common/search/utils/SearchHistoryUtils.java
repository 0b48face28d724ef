/*
 * Stand-in for the host's search history store (SearchHistoryUtils): a list of at most 20 entries,
 * newest first, one per shown word, kept as JSON in the app's SharedPreferences under
 * "search_history_sp" plus the store id.
 */
package com.weltetia.common.search.utils;

import android.text.TextUtils;

import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryUtils {
    private static final int MAX = 20;

    private static String key(String storeId) {
        return TextUtils.isEmpty(storeId) ? "search_history_sp" : "search_history_sp_" + storeId;
    }

    public static synchronized List<SearchHistory> getSearchHistoryList(String storeId) {
        List<SearchHistory> list = new ArrayList<>();
        String text = CommonUtil.getStringFromPreference(key(storeId), "");
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(new SearchHistory(0, o.optString("word"), o.optString("tag"), o.optString("taglist"),
                            o.optLong("time"), o.optInt("type"), o.optString("cid")));
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static synchronized void saveSearchHistory(SearchHistory history, String storeId) {
        if (history == null || TextUtils.isEmpty(history.getWord())) {
            return;
        }
        List<SearchHistory> list = getSearchHistoryList(storeId);
        removeWord(list, history.getShowWord());
        list.add(0, history);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        write(list, storeId);
    }

    public static synchronized void deleteHistory(SearchHistory history, String storeId) {
        if (history == null) {
            return;
        }
        List<SearchHistory> list = getSearchHistoryList(storeId);
        removeWord(list, history.getShowWord());
        write(list, storeId);
    }

    public static synchronized void deleteAllHistory(String storeId) {
        CommonUtil.putStringToPreference(key(storeId), "");
    }

    private static void removeWord(List<SearchHistory> list, String showWord) {
        Iterator<SearchHistory> it = list.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getShowWord(), showWord)) {
                it.remove();
            }
        }
    }

    private static void write(List<SearchHistory> list, String storeId) {
        JSONArray array = new JSONArray();
        for (SearchHistory h : list) {
            array.put(toJson(h));
        }
        CommonUtil.putStringToPreference(key(storeId), array.toString());
    }

    /** The JSON form of an entry (word, tag, taglist, time, type, cid). */
    private static JSONObject toJson(SearchHistory h) {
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
