package com.jd.lib.search.core.util;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.IntentConvergeEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds and adjusts the request params of the converge list: the entry's ids, the sort and the filters chosen. */
public final class SearchParamHelper {
    /** The keys of the filters a new category or search clears. */
    private static final String[] FILTER_KEYS = {"price", "expressionKey", "expandName", "cityIds", "provinceIds",
            "deliveryTimeFilter", "promotionID", "promType", "searchway", "multi_select"};

    private SearchParamHelper() {
    }

    private static JSONObject put(JSONObject params, String key, Object value) {
        JSONObject out = params == null ? new JSONObject() : params;
        if (value != null && !(value instanceof String && TextUtils.isEmpty((String) value))) {
            try {
                out.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        return out;
    }

    public static JSONObject initPromotionParams(IntentConvergeEntity entity, JSONObject params) {
        return put(put(params, "activityId", entity.activityId), "inlet", entity.inlet);
    }

    public static JSONObject initCouponParams(IntentConvergeEntity entity, JSONObject params) {
        return put(put(params, "couponbatch", entity.couponbatch), "inlet", entity.inlet);
    }

    public static JSONObject initECardParams(IntentConvergeEntity entity, JSONObject params) {
        return put(params, "ecardId", entity.eCardID);
    }

    public static JSONObject initRebateParams(IntentConvergeEntity entity, JSONObject params) {
        return put(params, "rebateId", entity.rebateId);
    }

    /** A category id the host passed (not empty, not "-1"). */
    public static boolean hasCategoryId(String cid) {
        return !TextUtils.isEmpty(cid) && !TextUtils.equals(cid, "-1");
    }

    /** Puts the sort value (1 sales, 2 price down, 3 price up, ...) under "sort". */
    public static void putSortParam(JSONObject params, String functionId, int sortKey) throws JSONException {
        if (params != null) {
            params.put("sort", String.valueOf(sortKey));
        }
    }

    /** The params without the filters chosen. */
    public static JSONObject resetFilterParams(JSONObject params) {
        if (params != null) {
            for (String key : FILTER_KEYS) {
                params.remove(key);
            }
        }
        return params;
    }
}
