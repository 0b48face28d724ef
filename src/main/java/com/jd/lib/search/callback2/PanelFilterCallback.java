package com.jd.lib.search.callback2;

import com.jd.framework.json.JDJSONObject;

import org.json.JSONObject;

public interface PanelFilterCallback {

    /**
     * panel parse
     * @param jsonObjectResult
     */
    void parsePanelData(JDJSONObject jsonObjectResult);

    /**
     * click Reset
     */
    void onReset();

    /**
     * @param params 筛选的参数
     */
    void refreshProductListByFilter(JSONObject params);

    /**
     * Queried rather than notified: it reports whether the filter is showing right now.
     */
    boolean isFilterShowing();

    /**
     * @param recoveryHighPriceLabel JSONObject
     */
    void onFilterChanged(JSONObject recoveryHighPriceLabel);

}
