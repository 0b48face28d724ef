/*
 * Collects static helpers for the search module: lenient JSON parsing, conversion between JDJSON
 * and org.json types, numeric parsing with fallbacks, JSON merging and copying, experiment-id
 * extraction, count formatting and per-store search history. Parse failures are reported through
 * SearchPageUtils and become null or a default instead of exceptions. For a non-empty storeId,
 * history lives in SearchSpUtil under "search_history_sp_" plus the id, as one JSON array.
 * saveSearchHistory, deleteSearchHistory and getSearchHistoryList read and rewrite that array
 * through loadSearchHistory and removeDuplicateHistory. An empty storeId hands off to
 * SearchHistoryUtils.
 */
package com.jd.lib.search.util;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.search.utils.SearchHistoryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jd.lib.search.mta2.MtaReporter;

/**
 * 定义类 SearchDataUtils <br>
 */
public class SearchDataUtils {

    /**
     * One or more consecutive ASCII digits; used by extractFirstNumber.
     */
    private static Pattern numberPattern = Pattern.compile("\\d+");

    /**
     * 默认值 0
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * 方法 parseJsonArray
     *
     * @param jsonString
     * @return
     */
    public static JDJSONArray parseJsonArray(String jsonString) {
        // Empty or null input returns null without parsing; malformed JSON is reported via
        // reportErrorCode1002 and also returns null, so callers must null-check.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JDJSONArray jsonArray = null;
        try {
            jsonArray = JDJSON.parseArray(jsonString);
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return jsonArray;
    }

    /**
     * 方法 parseList
     *
     * @param jsonString
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> parseList(String jsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        List<T> resList = null;
        try {
            // Same as parseJsonArray but maps each element to clazz; a failure yields null, not an
            // empty list.
            resList = JDJSON.parseArray(jsonString, clazz);
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return resList;
    }

    /**
     * 方法 intToString
     *
     * @param cat
     * @return
     */
    public static String intToString(int cat) {
        String deFault = "";
        try {
            // Gives the decimal text of cat, e.g. 42 becomes "42".
            deFault = String.valueOf(cat);
        } catch (Exception e) {
        }
        return deFault;
    }

    /**
     * 方法 parseJsonObject
     *
     * @param jsonString
     * @return
     */
    public static JDJSONObject parseJsonObject(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JDJSONObject jsonObject = null;
        try {
            jsonObject = JDJSON.parseObject(jsonString);
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return jsonObject;
    }

    /**
     * 方法 parseObject
     *
     * @param jsonString
     * @param clazz
     * @return
     */
    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        T t = null;
        try {
            t = JDJSON.parseObject(jsonString, clazz);
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return t;
    }

    /**
     * -1 doubles as the result for null, blank or unparseable input; the string is trimmed first,
     * so " 3.5 " parses to 3.5.
     */
    public static double parseDouble(String str) {
        if (str == null) {
            return -1;
        }
        String trimmed = str.trim();
        double num = -1;
        if (TextUtils.isEmpty(trimmed)) {
            return num;
        }
        try {
            num = Double.parseDouble(trimmed);
        } catch (Exception e) {
            e.printStackTrace();
            SearchPageUtils.logException(e, str);
        }
        return num;
    }

    /**
     * Empty or null keeps defaultValue without logging; a parse failure is logged with the input
     * and also returns defaultValue.
     */
    public static float parseFloat(String str, float defaultValue) {
        float num = defaultValue;
        try {
            if (!TextUtils.isEmpty(str)) {
                num = Float.parseFloat(str);
            }
        } catch (Exception e) {
            SearchPageUtils.logException(e, str);
        }
        return num;
    }

    /**
     * The default comes first here, unlike parseFloat and parseLong; e.g. parseInt(5, "x") logs
     * and returns 5, while parseInt(5, "12") returns 12.
     */
    public static int parseInt(int defaultValue, String str) {
        int num = defaultValue;
        try {
            if (!TextUtils.isEmpty(str)) {
                num = Integer.parseInt(str);
            }
        } catch (Exception e) {
            SearchPageUtils.logException(e, str);
        }
        return num;
    }

    public static long parseLong(String str, long defaultValue) {
        long num = defaultValue;
        try {
            if (!TextUtils.isEmpty(str)) {
                num = Long.parseLong(str);
            }
        } catch (Exception e) {
            SearchPageUtils.logException(e, str);
        }
        return num;
    }

    /**
     * Removes from jsonObjectDst every key jsonObjectSrc has, whatever its value; keys absent from
     * the destination are simply ignored by JSONObject.remove.
     */
    public static void removeKeys(JSONObject jsonObjectDst, JSONObject jsonObjectSrc) {
        try {
            if (jsonObjectDst == null || jsonObjectSrc == null) {
                return;
            }

            Iterator it = jsonObjectSrc.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                jsonObjectDst.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除null元素, 针对ArrayList
     *
     * @param list
     */
    public static <T> void removeNulls(List<T> list) {
        if (list == null || !list.contains(null)) {
            return;
        }

        // After removing at i, the next element shifts into slot i, so i steps back to recheck it;
        // e.g. [a, null, null, b] ends as [a, b].
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) {
                list.remove(i);
                --i;
            }
        }
    }

    public static void saveSearchHistory(SearchHistory history, String storeId) {
        if (history == null) {
            return;
        }
        if (TextUtils.isEmpty(history.getWord())) {
            return;
        }
        history.setCid("1");

        // An empty storeId uses the shared SearchHistoryUtils store; otherwise the list is kept
        // per store in SearchSpUtil and trimmed here.
        if (TextUtils.isEmpty(storeId)) {
            SearchHistoryUtils.saveSearchHistory(history, "");
        } else {
            ArrayList<SearchHistory> historyList = loadSearchHistory(storeId);
            // This is the size kept before the new entry is prepended, so trimming leaves at most
            // 20 entries written.
            int maxLen = 19;
            if (isEmptyList(historyList)) {
                historyList = new ArrayList<SearchHistory>();
            }
            boolean isExisted = false;
            SearchHistory existedHistory = null;
            for (SearchHistory h : historyList) {
                if (h == null) {
                    continue;
                }
                // Entries match by showWord; the first match ends the scan.
                if (TextUtils.equals(h.getShowWord(), history.getShowWord())) {
                    existedHistory = h;
                    isExisted = true;
                    break;
                }
            }

            //如果是已经存在，先将重复项去掉
            if (isExisted) {
                // A repeated word is removed here and re-added at index 0 below, moving it to the
                // front; this path does no size trimming.
                removeDuplicateHistory(historyList, existedHistory, storeId);
            } else {
                //因为重复项已经去掉，只处理不重复项就可以了
                if (!isEmptyList(historyList)) {
                    // Example: 22 stored entries give delNum 3. The loop walks down from index 21
                    // and removes three non-null entries, each through removeDuplicateHistory,
                    // which drops the first entry sharing that showWord.
                    int delNum = historyList.size() - maxLen;//需要删除的个数
                    if (historyList.size() >= 1 && delNum >= 1) {
                        // The walk reads from a snapshot copy, because removeDuplicateHistory
                        // changes historyList while its indexes are still being used.
                        ArrayList<SearchHistory> historyListTemp = new ArrayList<>(historyList);
                        int len = historyListTemp.size();
                        for (int i = len - 1, index = 0; i >= 0 && index < delNum; i--) {//从数组大的下标开始删除
                            SearchHistory tempHistory = historyListTemp.get(i);
                            if (tempHistory == null) {
                                continue;
                            }
                            historyList = (ArrayList<SearchHistory>) removeDuplicateHistory(historyList, tempHistory, storeId);
                            index++;
                        }
                    }
                }
            }

            historyList.add(0, history);

            // The whole list is rewritten as one JSON string; loadSearchHistory later rebuilds
            // entries from its word, tag, taglist, cid and type fields.
            SearchSpUtil.putString2("search_history_sp_" + storeId, JDJSON.toJSONString(historyList));
        }
    }

    /**
     * 方法 toJDJSONArray，将对象转换成JDJSONArray类型
     *
     * @param obj 类型为JDJSONArray时直接返回
     */
    public static JDJSONArray toJDJSONArray(Object obj) {
        JDJSONArray jsonArray = null;
        if (obj == null) {
            return null;
        }
        try {
            // A JDJSONArray is returned as is. Anything else is converted and cast; if it does not
            // convert to an array, the failed cast is reported and null is returned.
            if (obj instanceof JDJSONArray) {
                jsonArray = (JDJSONArray) obj;
            } else {
                jsonArray = (JDJSONArray) JDJSONObject.toJSON(obj);
            }
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return jsonArray;
    }

    /**
     * 方法 toJDJSONObject，将JSONObject或者Java对象，转换成JDJSONObject类型
     *
     * @param obj 类型为JSONObject时按其字符串内容解析
     */
    public static JDJSONObject toJDJSONObject(Object obj) {
        JDJSONObject jsonObject = null;
        if (obj == null) {
            return null;
        }
        try {
            // org.json objects are converted by a string round trip through fromOrgJsonObject;
            // other inputs go through JDJSONObject.toJSON.
            if (obj instanceof JSONObject) {
                jsonObject = SearchDataUtils.fromOrgJsonObject((JSONObject) obj);
            } else {
                jsonObject = (JDJSONObject) JDJSONObject.toJSON(obj);//可以直接兼容Java对象和JDJSONObject
            }
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return jsonObject;
    }

    /**
     * 方法 toJSONObject 将对象转换成JSONObject类型
     *
     * @param obj
     * @return
     */
    public static JSONObject toJSONObject(Object obj) {
        JSONObject jsonObject = null;
        if (obj == null) {
            return null;
        }
        try {
            // The cast requires obj to convert to a JSON object rather than an array or plain
            // value; otherwise the exception is reported and null is returned.
            jsonObject = SearchDataUtils.toOrgJsonObject((JDJSONObject) JDJSONObject.toJSON(obj));//可以直接兼容Java对象和JDJSONObject
        } catch (Exception e) {
            SearchPageUtils.reportErrorCode1002(e);
        }
        return jsonObject;
    }

    /**
     * Copies every key of dst into src, overwriting src on clashes, with String values passed
     * through MtaReporter.valueOrDefault first. An exception stops the loop, keeping the keys
     * already copied.
     */
    public static void mergeDecodedJson(JDJSONObject src, JSONObject dst) {
        if (src == null) {
            return;
        }
        if (dst == null) {
            return;
        }
        try {
            Iterator keys = dst.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = dst.opt(key);
                if (value instanceof String) {
                    src.put(key, MtaReporter.valueOrDefault((String) value));
                } else {
                    src.put(key, value);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Same merge as mergeDecodedJson, with an org.json target instead of a JDJSONObject.
     */
    public static void mergeDecodedJsonCopy(JSONObject src, JSONObject dst) {
        if (src == null) {
            return;
        }
        if (dst == null) {
            return;
        }
        try {
            Iterator keys = dst.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = dst.opt(key);
                if (value instanceof String) {
                    src.put(key, MtaReporter.valueOrDefault((String) value));
                } else {
                    src.put(key, value);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * 把JsonObject2内容合并到JsonObject1中，若JsonObject1和JsonObject2中含有相同的键时，使用JsonObject2中的值
     *
     * @param jsonObject1 原始内容将被覆盖掉
     * @param jsonObject2 jsonObject2数据将被合并到jsonObject1中
     */
    public static void mergeJsonObjects(JSONObject jsonObject1, JSONObject jsonObject2) {
        if (jsonObject1 == null) {
            return;
        }
        if (jsonObject2 == null) {
            return;
        }
        try {
            Iterator keys = jsonObject2.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Keys are merged one at a time, so an exception part way leaves the earlier keys
                // already merged.
                jsonObject1.put(key, jsonObject2.opt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JDJSONObject copyStringFields(JDJSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JDJSONObject json = new JDJSONObject();
        Set keySet = jsonObject.keySet();
        if (keySet == null || keySet.iterator() == null) {
            return json;
        }
        // Keeps only entries whose key is non-empty and whose value is a String. Numbers,
        // booleans, nested objects and nulls are dropped, e.g. {a:"x", b:1} gives {a:"x"}.
        for (Object item : keySet) {
            if (TextUtils.isEmpty((CharSequence) item)) {
                continue;
            }
            String key = (String) item;
            Object value = jsonObject.get(key);
            if (value instanceof String) {
                json.put(key, (String) value);
            }
        }
        return json;
    }

    private static List removeDuplicateHistory(ArrayList<SearchHistory> historyList, SearchHistory history, String storeId) {
        try {
            // A null list means read the stored list for storeId; a non-null list is edited in
            // place and returned.
            if (historyList == null) {
                historyList = loadSearchHistory(storeId);
            }
            if (isEmptyList(historyList)) {
                return historyList;
            }
            Iterator<SearchHistory> it = historyList.iterator();
            while (it.hasNext()) {
                SearchHistory h = it.next();
                if (h == null) {
                    continue;
                }
                // Because of the break, only the first entry with the same showWord is removed.
                if (TextUtils.equals(h.getShowWord(), history.getShowWord())) {
                    it.remove();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyList;
    }

    public static void deleteSearchHistory(SearchHistory history, String storePrefix) {
        if (TextUtils.isEmpty(storePrefix)) {
            SearchHistoryUtils.deleteHistory(history, "");
        } else {
            try {
                // Passing null makes removeDuplicateHistory load the stored list. When nothing is
                // left, an empty string is written, which loadSearchHistory then reads as no
                // history.
                List historyList = removeDuplicateHistory(null, history, storePrefix);
                String historyString = "";
                if (isNotEmptyList(historyList)) {
                    historyString = JDJSON.toJSONString(historyList);
                }
                SearchSpUtil.putString2("search_history_sp_" + storePrefix, historyString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将String按"_"拆分成ids，其中改String类型为后端给出的实验类型，拆分后成为全埋点需要的id数组
     *
     * @param idString
     */
    public static JDJSONArray splitToJsonArray(String idString) {
        if (TextUtils.isEmpty(idString)) {
            return null;
        }
        JDJSONArray array = new JDJSONArray();
        // String.split drops trailing empty parts, so "12_34_" yields ["12","34"], while "12__34"
        // keeps an empty middle element.
        array.addAll(Arrays.asList(idString.split("_")));
        return array;
    }

    public static JDJSONArray getExpIdsByKey(JDJSONObject data, final String nodeName) {
        // The instanceof test also filters out null data; a null child node passed on makes
        // getTouchstoneExpIds return null.
        if (data instanceof JDJSONObject) {
            return getTouchstoneExpIds(data.getJSONObject(nodeName));
        }
        return null;
    }

    public static JDJSONArray getTouchstoneExpIds(JDJSONObject data) {
        if (data instanceof JDJSONObject) {
            // The ids sit under "touchstone_expids" as one "_"-joined string; a null from
            // getString fails the instanceof check and gives null.
            Object touchstoneExpIdObj = data.getString("touchstone_expids");
            if (touchstoneExpIdObj instanceof String) {
                return splitToJsonArray((String) touchstoneExpIdObj);
            }
        }
        return null;
    }

    public static JDJSONArray getTouchstoneExpIdsFromJson(JSONObject data) {
        if (data instanceof JSONObject) {
            try {
                // optString returns "" for a missing key, which splitToJsonArray turns into null.
                Object touchstoneExpIdObj = data.optString("touchstone_expids");
                if (touchstoneExpIdObj instanceof String) {
                    return splitToJsonArray((String) touchstoneExpIdObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static JDJSONArray getNestedTouchstoneExpIds(JDJSONObject data) {
        if (data instanceof JDJSONObject) {
            // Reads the ids from the "touchstone" child rather than from data itself.
            return SearchDataUtils.getTouchstoneExpIds(data.getJSONObject("touchstone"));
        }
        return null;
    }

    public static JDJSONArray collectExpIds(JDJSONObject data, String... nodeNames) {
        if (data == null) {
            return new JDJSONArray();
        }
        JDJSONArray mAllEntityExpIdJson = new JDJSONArray();

        // Ids are appended in nodeNames order and duplicates are kept. Empty names and nodes
        // without ids are skipped, and the result is never null.
        for (String name : nodeNames) {
            if (!TextUtils.isEmpty(name)) {
                JDJSONArray expIds = SearchDataUtils.getExpIdsByKey(data, name);
                if (expIds != null && expIds.size() > 0) {
                    mAllEntityExpIdJson.addAll(expIds);
                }
            }
        }
        return mAllEntityExpIdJson;
    }

    public static JSONArray collectExpIdsAsJson(JDJSONObject data, String... nodeNames) {
        JDJSONArray jsonArray = collectExpIds(data, nodeNames);
        String test = jsonArray.toJSONString();
        JSONArray arr = null;
        try {
            // Converted via its JSON text; a parse failure gives an empty array, never null.
            arr = new JSONArray(test);
        } catch (Exception e) {
            e.printStackTrace();
            arr = new JSONArray();
        }
        return arr;
    }

    public static String extractFirstNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "-100";
        }
        // Returns the first digit run as text, e.g. "abc123de45" gives "123"; empty input or no
        // digits gives "-100".
        Matcher matcher = numberPattern.matcher(str);
        if (matcher != null && matcher.find()) {
            return matcher.group();
        } else {
            return "-100";
        }
    }

    /**
     * @return if the target count >= 10000, the result is $value万 or $valuek
     */
    public static String formatCount(String countStr) {
        String result = countStr;
        try {
            // Example: "12345" gives "1万" in Chinese and "12k" otherwise, since both divisions
            // truncate; values under 10000 and non-numeric text come back unchanged.
            long count = Long.parseLong(countStr);
            if (count < 10000) {
                return result;
            } else {
                if (SearchPageUtils.isChineseLanguage()) {
                    return count / 10000 + "万";
                } else {
                    return count / 1000 + "k";
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    private static ArrayList<SearchHistory> loadSearchHistory(String storeId) {
        if (TextUtils.isEmpty(storeId)) {
            return null;
        }
        ArrayList<SearchHistory> historyList = null;
        try {
            String historyString = SearchSpUtil.getString3("search_history_sp_" + storeId, "");
            if (TextUtils.isEmpty(historyString)) {
                return null;
            }

            JDJSONArray historyArray = SearchDataUtils.parseJsonArray(historyString);
            // Missing, empty or unparseable stored text all give null rather than an empty list.
            if (historyArray == null || historyArray.isEmpty()) {
                return null;
            }

            historyList = new ArrayList<SearchHistory>();
            for (int i = 0; i < historyArray.size(); i++) {
                JDJSONObject jsonObject = historyArray.getJSONObject(i);
                String word = jsonObject.optString("word");
                String tag = jsonObject.optString("tag");
                String taglist = jsonObject.optString("taglist");
                String cid = jsonObject.optString("cid");
                int type = jsonObject.optInt("type");
                // Each entry is rebuilt from word, tag, taglist, cid and type only, with 0 for the
                // two other numeric arguments.
                historyList.add(new SearchHistory(0, word, tag, taglist, 0, type, cid));
            }
            return historyList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an entry fails part way, the exception is logged and the entries built so far are
        // returned.
        return historyList;
    }

    public static List<SearchHistory> getSearchHistoryList(String storeId) {

        // An empty storeId reads the shared list from SearchHistoryUtils; any other id reads the
        // per-store list, which may be null.
        if (TextUtils.isEmpty(storeId)) {
            return SearchHistoryUtils.getSearchHistoryList("");
        } else {
            return loadSearchHistory(storeId);
        }
    }

    /**
     * @param args
     * @return 如果有一个是NULL则返回true
     */
    public static boolean hasNullArg(Object... args) {
        // Returns true at the first null; no arguments give false.
        for (Object arg : args) {
            if (arg == null) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasEmptyArg(String... args) {
        for (String arg : args) {
            // TextUtils.isEmpty treats null and "" alike, so either makes this true; no arguments
            // give false.
            if (TextUtils.isEmpty(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first array held in object (e.g. the label list of one experiment), as a JDJSONArray;
     * null when object is null or holds no array.
     */
    public static JDJSONArray extractArray(JSONObject object) {
        if (object == null) {
            return null;
        }
        java.util.Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            // Keys are tried in the order keys() yields them, and the first array found is
            // converted through its JSON text; later arrays are ignored.
            JSONArray array = object.optJSONArray(keys.next());
            if (array != null) {
                return parseJsonArray(array.toString());
            }
        }
        return null;
    }

    /**
     * 判空
     *
     * @param array
     * @return
     */
    public static boolean isEmptyJDJSONArray(JDJSONArray array) {
        if (array == null || array.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmptyJSONArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmptyList(List list) {
        if (list == null || list.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotEmptyList(List list) {
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*---------- Convenience functions ----------*/

    public static JSONArray toOrgJsonArray(JDJSONArray array) {
        // The instanceof test also rejects null; null input or a failed conversion gives an empty
        // JSONArray, never null.
        if (array instanceof JDJSONArray) {
            try {
                return new JSONArray(array.toJSONString());
            } catch (Exception e) {
            }
        }
        return new JSONArray();
    }

    public static JSONObject toOrgJsonObject(JDJSONObject object) {
        if (object == null) {
            return null;
        }
        JSONObject rs = null;
        try {
            // Builds the org.json object from the inner map; a failure is logged and null is
            // returned.
            rs = new JSONObject(object.getInnerMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    public static JDJSONObject fromOrgJsonObject(JSONObject object) {
        if (object == null) {
            // Null input gives an empty object, and so does text that parseJsonObject cannot
            // parse, so this never returns null.
            return new JDJSONObject();
        }
        String objStr = object.toString();
        JDJSONObject resultObject = parseJsonObject(objStr);
        if (resultObject == null) {
            resultObject = new JDJSONObject();
        }
        return resultObject;
    }


    /** Count settings read from the mobile config, by slot (slot 0: "skuCountSize"). */
    private static final java.util.Map<Integer, String> countConfig = new java.util.HashMap<>();

    public static void setCountConfig(int slot, String value) {
        // Keyed by slot; a later call for the same slot replaces the earlier value, and a null
        // value is stored as is.
        countConfig.put(slot, value);
    }

    /** A shallow copy of the object's entries; null for null. */
    public static JDJSONObject copyJDJSONObject(JDJSONObject object) {
        if (object == null) {
            return null;
        }
        JDJSONObject copy = new JDJSONObject();
        copy.putAll(object);
        return copy;
    }

    /** The array under key, or null when the object is null or holds no array there. */
    public static JDJSONArray optJSONArray(JDJSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

}
