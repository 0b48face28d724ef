/*
 * Collects the fields of a red-packet claim and builds the JSON body for the request.
 * getRequestParams starts from a copy of params, if any, adds each non-empty field, and then adds
 * the global site value.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;

import org.json.JSONObject;

public class RedPacketRequestParams {
    public String viewType;
    public String batchId;
    public String hbId;
    public String enAssignId;
    public String equityTraceId;
    public String enProId;
    public String encryptedKey;
    public String receKey;
    public String ruleId;

    public int source;

    public String couponSource;
    public String couponSourceDetail;

    public JSONObject params;

    /**
     * Skips a null object and any empty key or value, so unset fields never appear as keys.
     */
    private void addParams(JDJSONObject jsonObject, String key, String value) {
        if (jsonObject == null) {
            return;
        }
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return;
        }
        jsonObject.put(key, value);
    }

    public JDJSONObject getRequestParams() {
        JDJSONObject jsonObject = new JDJSONObject();
        if (params != null) {
            jsonObject = SearchDataUtils.fromOrgJsonObject(params);
        }
        try {
            addParams(jsonObject, "viewType", viewType);
            // source is an int, so it is always added; for example, 0 is sent as "0".
            addParams(jsonObject, "source", String.valueOf(source));
            addParams(jsonObject, "enAssignId", enAssignId);
            addParams(jsonObject, "enProId", enProId);
            addParams(jsonObject, "encryptedKey", encryptedKey);
            addParams(jsonObject, "ruleId", ruleId);
            addParams(jsonObject, "couponSource", couponSource);
            addParams(jsonObject, "couponSourceDetail", couponSourceDetail);
            addParams(jsonObject, "hbId", hbId);
            addParams(jsonObject, "receKey", receKey);
            addParams(jsonObject, "batchId", batchId);
            addParams(jsonObject, "equityTraceId", equityTraceId);
            SearchViewUtils.putGlobalSite(jsonObject);
        } catch (Exception e) {
            // Any exception yields an empty object, which also drops the entries taken from
            // params.
            jsonObject = new JDJSONObject();
        }
        return jsonObject;
    }
}
