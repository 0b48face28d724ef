/*
 * Stand-in for the host's union (CPS) coupon helper (CpsSearchUtils): the union coupon service is not
 * part of the stand-in server, so a request fails (on the callback) without a result.
 */
package com.weltetia.common.cps;

import org.json.JSONObject;

public class CpsSearchUtils {
    public interface NetCallback {
        void onSuccess(JSONObject result);

        void onFail(JSONObject result, int resultCode, String resultString);
    }

    public static void showUnionGiftCoupon(String customersId, NetCallback callback) {
        if (callback != null) {
            callback.onFail(null, -1, "union coupon service not available");
        }
    }
}
