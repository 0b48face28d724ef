/*
 * Stand-in for the host's request token helper (com.weltetia.common.utils.http.MultiRequestTokenHelper): each
 * bindToken marks a request as this helper's latest; hasPermission refuses only an answer to a request this
 * helper bound before its latest one (binding a fresh HttpSetting thus drops answers still under way).
 */
package com.weltetia.common.utils.http;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Map;
import java.util.WeakHashMap;

public class MultiRequestTokenHelper {
    private final Map<HttpSetting, Long> tokens = new WeakHashMap<>();
    private long latest;

    public synchronized void bindToken(HttpSetting setting) {
        if (setting != null) {
            tokens.put(setting, ++latest);
        }
    }

    public synchronized boolean hasPermission(HttpResponse response) {
        if (response == null || response.getHttpSetting() == null) {
            return true;
        }
        Long token = tokens.get(response.getHttpSetting());
        return token == null || token == latest;
    }
}
