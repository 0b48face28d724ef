/*
 * Stand-in for the host's page performance monitor (com.weltetia.sdk.perfmonitor.PerfMonitor): the
 * measurements are not reported anywhere, so the calls do nothing.
 */
package com.weltetia.sdk.perfmonitor;

import com.weltetia.sdk.perfmonitor.entity.ExtraParamEntity;

public class PerfMonitor {
    private static final PerfMonitor INSTANCE = new PerfMonitor();

    public static PerfMonitor getInstance() {
        return INSTANCE;
    }

    public void addExtraStr(String page, String key, String value) {
    }

    public void onRender(String page) {
    }

    public void onRequest(String page, String functionId) {
    }

    public void onResponse(String page, String functionId, int errorCode, String message) {
    }

    public void onResponse(String page, String functionId, ExtraParamEntity extra) {
    }
}
