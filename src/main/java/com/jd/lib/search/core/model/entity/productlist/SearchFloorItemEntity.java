package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchDataUtils;

import org.json.JSONObject;

/**
 * One floor of a result page's floor list ("floors"): its type ("TN" for a TaroNative card drawn
 * with the template that idx names in tnGroups, "TTT" for an embedded Babel page whose address is
 * data.url), its data, and the template once found.
 */
public class SearchFloorItemEntity {
    public String type;
    public String idx;
    public JDJSONObject data;
    public TaroInfo tnTemplate;

    /** Whether the floor can be shown: it has data, and a "TN" floor a usable template. */
    public boolean isFloorDataVail() {
        if (data == null || data.isEmpty()) {
            return false;
        }
        if (TextUtils.equals(type, "TN")) {
            return tnTemplate != null && tnTemplate.validData();
        }
        if (TextUtils.equals(type, "TTT")) {
            return !TextUtils.isEmpty(data.optString("url"));
        }
        return true;
    }

    /** The data as the TaroNative card takes it; an empty object when there is none. */
    public JSONObject getTnJsonData() {
        JSONObject json = data == null ? null : SearchDataUtils.toOrgJsonObject(data);
        return json != null ? json : new JSONObject();
    }
}
