/*
 * Stand-in for the host's recommended promotion (RecommendSearchActivityInfo): image and link of a
 * promotion, read from the server's JSON list.
 */
package com.weltetia.common.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class RecommendSearchActivityInfo {
    public String imgUrl;
    public String actionUrl;

    public static ArrayList<RecommendSearchActivityInfo> toList(JSONArray array) {
        ArrayList<RecommendSearchActivityInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                RecommendSearchActivityInfo info = new RecommendSearchActivityInfo();
                info.imgUrl = o.optString("imgUrl");
                info.actionUrl = o.optString("actionUrl");
                list.add(info);
            }
        }
        return list;
    }
}
