/*
 * Receives search response data split into page, tag, filter and extra JSON parts.
 */
package com.jd.lib.search.productlist2;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SearchDataCallback {
    public void onPageData(JSONObject obj);

    public void onTagData(JSONArray array);

    public void onFilterData(JSONObject obj);

    public void onExtraData(JSONObject obj);
}
