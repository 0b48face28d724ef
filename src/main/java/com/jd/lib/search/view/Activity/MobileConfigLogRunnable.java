/*
 * Logs the JDSearch section of the mobile config as a JSON string under the MobileConfigTag tag;
 * nothing is logged if that section is absent.
 */
package com.jd.lib.search.view.Activity;

import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.jd.lib.search.util.SearchPageUtils;

import java.util.Map;

import org.json.JSONObject;

final class MobileConfigLogRunnable implements Runnable {

    @Override
    public final void run() {
        // Any error, such as a section that is not a map, is swallowed, so the runnable never
        // throws.
        try {
            Map map = JDMobileConfig.getInstance().getAllConfig();
            Map jdSearchMap = (Map) map.get("JDSearch");
            if (jdSearchMap != null) {
                JSONObject jdSearchJson = new JSONObject(jdSearchMap);
                SearchPageUtils.logMessage("MobileConfigTag", jdSearchJson.toString());
            }
        } catch (Exception e) {
            // 日志输出失败时忽略
        }
    }
}
