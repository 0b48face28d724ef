package com.jd.lib.search.core.model.entity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * What a union (CPS) subscribe report of the result list carries: the union URL the page was
 * opened with ("current") and what was opened from it (a page URL, a ware or a shop).
 */
public class CpsRequestParams {
    public String actUrl;
    public String skuId;
    public String venderId;
    public String current;

    /** A report needs the union URL and something opened from it. */
    public boolean isDataAvailable() {
        return !TextUtils.isEmpty(current)
                && (!TextUtils.isEmpty(actUrl) || !TextUtils.isEmpty(skuId) || !TextUtils.isEmpty(venderId));
    }

    /** The report's parameters, each only when set. */
    public Bundle getRequestBundle() {
        Bundle bundle = new Bundle();
        put(bundle, "current", current);
        put(bundle, "actUrl", actUrl);
        put(bundle, "skuId", skuId);
        put(bundle, "venderId", venderId);
        return bundle;
    }

    private static void put(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }
}
