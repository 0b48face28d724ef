/*
 * Stand-in for the host's statistics helper (StatisticsReportUtil): the device's cart UUID, made once
 * and kept in the app's preferences.
 */
package com.weltetia.common.utils;

import java.util.UUID;

public class StatisticsReportUtil {
    public static synchronized String readCartUUID() {
        String uuid = CommonUtil.getStringFromPreference("cartUUID", "");
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            CommonUtil.putStringToPreference("cartUUID", uuid);
        }
        return uuid;
    }
}
