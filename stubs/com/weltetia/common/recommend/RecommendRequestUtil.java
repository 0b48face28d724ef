/*
 * Stand-in for the host's recommendation request helper (com.weltetia.common.recommend
 * .RecommendRequestUtil): puts the common request parameters of a recommendation request (client,
 * client and OS version, screen size) into a JSON object.
 */
package com.weltetia.common.recommend;

import android.os.Build;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRequestUtil {
    public static void addBasicRequestParam(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("client", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            DisplayMetrics metrics = JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics();
            json.put("screen", metrics.widthPixels + "*" + metrics.heightPixels);
        } catch (JSONException | RuntimeException ignored) {
        }
    }
}
