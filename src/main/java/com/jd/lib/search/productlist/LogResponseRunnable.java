/*
 * Logs a successful response: when the response and its parsed JSON both exist, the JSON text is
 * captured and a LogSuccessRunnable is posted as a light task to record it.
 */
package com.jd.lib.search.productlist;

import com.jd.lib.search.util.SearchPageUtils;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 请求数据成功，打印Log数据
 */
final class LogResponseRunnable implements Runnable {

    final HttpResponse response;
    LogResponseRunnable(HttpResponse response) {
        this.response = response;
    }
    @Override
    public void run() {
        if(response != null && response.getFastJsonObject() != null){
            // The string is built here, so the posted task carries only text and does not touch
            // the response object.
            final String json = response.getFastJsonObject().toString();
            SearchPageUtils.postLightTask(new LogSuccessRunnable(json));
        }
    }
}
