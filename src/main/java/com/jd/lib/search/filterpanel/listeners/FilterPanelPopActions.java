/*
 * Holds two static hooks that take a FilterPanelPopListener and pop data, one as a JDJSONObject
 * and one as an org.json JSONObject.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.view.filterpanel.FilterPanelPopListener;

import org.json.JSONObject;

/** 各方法均为空实现 */
public final class FilterPanelPopActions {

    public static void notifyPopData(FilterPanelPopListener listener, JDJSONObject data) {
    }

    public static void notifyPopJsonData(FilterPanelPopListener listener, JSONObject data) {
    }
}
