/*
 * Holds the tracking values for one search-result listing and turns them into JSON payloads. The
 * logid and request id are stored per page number; the other values (pvid, mtest, categoryId,
 * keyword, caller, channelName) are shared by all pages. Setters and updateFromEntity fill this
 * state, and the four serializers read it for one page. Every value goes through
 * MtaReporter.valueOrDefault, and request_id is always wrapped in a one-element array. The
 * serializers differ only in which JSON library they use and which fields they include. Page 1 is
 * special: updateFromEntity writes it and getRequestId reads only it.
 */
package com.jd.lib.search.mta2;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MTA 上报参数
 */
public class ClickLogParams {
    // 以下为需要上报给 MTA 的参数，logid 和 request_id 按页码保存
    private HashMap<Integer, String> logIds = new HashMap<>();
    /**
     * Keyed by page number, like logIds; get returns null for a page that was never put, and that
     * null is passed to valueOrDefault.
     */
    private HashMap<Integer, String> requestIds = new HashMap<>();
    private String mtest;
    private String pvid;
    private String categoryId;
    private String caller = null;
    private String channelName = null;
    private String keyWord;

    public final String getPvid() {
        return pvid;
    }

    /**
     * Returns page 1's request id only, or "-100" when page 1 has no entry; if page 1 was put with
     * a null value, containsKey is true and null is returned rather than "-100".
     */
    public final String getRequestId() {
        if (requestIds != null) {
            if (requestIds.containsKey(1)) {
                return requestIds.get(1);
            }
        }
        return "-100";
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Lite variant: same page lookup as toJDJSON but leaves out keyWord, caller and channelName.
     */
    public final JDJSONObject toJDJSONLite(int pageNumber) {
        JDJSONObject object = new JDJSONObject();
        try {
            object.put("categoryId", MtaReporter.valueOrDefault(categoryId));
            object.put("pvid", MtaReporter.valueOrDefault(pvid));
            object.put("mtest", MtaReporter.valueOrDefault(mtest));
            object.put("logid", MtaReporter.valueOrDefault(logIds.get(pageNumber)));
            String requestId = MtaReporter.valueOrDefault(requestIds.get(pageNumber));
            JDJSONArray array = new JDJSONArray();
            // request_id is sent as a one-element array, never as a bare string, in all four
            // serializers.
            array.add(requestId);
            object.put("request_id", array);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }

    public final JDJSONObject toJDJSON(int pageNumber) {
        JDJSONObject object = new JDJSONObject();
        try {
            object.put("keyWord", MtaReporter.valueOrDefault(keyWord));
            object.put("categoryId", MtaReporter.valueOrDefault(categoryId));
            object.put("pvid", MtaReporter.valueOrDefault(pvid));
            object.put("mtest", MtaReporter.valueOrDefault(mtest));
            object.put("logid", MtaReporter.valueOrDefault(logIds.get(pageNumber)));
            String requestId = MtaReporter.valueOrDefault(requestIds.get(pageNumber));
            JDJSONArray array = new JDJSONArray();
            array.add(requestId);
            object.put("request_id", array);
            object.put("caller", MtaReporter.valueOrDefault(caller));
            object.put("channelName", MtaReporter.valueOrDefault(channelName));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }

    /**
     * Same fields and order as toJDJSON, built with org.json types instead of the JD JSON classes.
     */
    public final JSONObject toJSON(int pageNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyWord", MtaReporter.valueOrDefault(keyWord));
            object.put("categoryId", MtaReporter.valueOrDefault(categoryId));
            object.put("pvid", MtaReporter.valueOrDefault(pvid));
            object.put("mtest", MtaReporter.valueOrDefault(mtest));
            object.put("logid", MtaReporter.valueOrDefault(logIds.get(pageNumber)));
            String requestId = MtaReporter.valueOrDefault(requestIds.get(pageNumber));
            JSONArray array = new JSONArray();
            array.put(requestId);
            object.put("request_id", array);
            object.put("caller", MtaReporter.valueOrDefault(caller));
            object.put("channelName", MtaReporter.valueOrDefault(channelName));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }

    /**
     * Leaves out mtest as well as caller and channelName, so it carries keyWord, categoryId, pvid,
     * logid and request_id only.
     */
    public final JSONObject toJSONWithoutCaller(int pageNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("keyWord", MtaReporter.valueOrDefault(keyWord));
            object.put("categoryId", MtaReporter.valueOrDefault(categoryId));
            object.put("pvid", MtaReporter.valueOrDefault(pvid));
            object.put("logid", MtaReporter.valueOrDefault(logIds.get(pageNumber)));
            String requestId = MtaReporter.valueOrDefault(requestIds.get(pageNumber));
            JSONArray array = new JSONArray();
            array.put(requestId);
            object.put("request_id", array);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return object;
    }

    /**
     * A second put for the same page replaces the earlier logid; pages are independent, so page 2
     * never falls back to page 1.
     */
    public final void putLogId(int pageNumber, String logId) {
        this.logIds.put(pageNumber, logId);
    }

    public final void putRequestId(int pageNumber, String requestId) {
        this.requestIds.put(pageNumber, requestId);
    }

    public final void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public final void setCaller(String caller) {
        this.caller = caller;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setMtest(String mtest) {
        this.mtest = mtest;
    }

    /**
     * A null entity leaves all state unchanged. Otherwise pvid is taken from entity.logid, so pvid
     * and page 1's logid hold the same value afterwards. Only page 1's entries are overwritten;
     * logids and request ids stored for other pages are kept.
     */
    public final void updateFromEntity(ClickRecommendEntity entity) {
        if (entity == null) return;
        this.mtest = entity.mtest;
        this.pvid = entity.logid;

        this.logIds.put(1, entity.logid);
        this.requestIds.put(1, entity.requestId);
    }
}
