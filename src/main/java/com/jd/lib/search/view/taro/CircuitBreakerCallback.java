/*
 * Reports circuit-breaker state changes for a SearchPageTaroFragment as error events. onReset and
 * onOpen build the same payload, an error label plus the fragment's bundle meta as JSON, and
 * differ only in the label and the event code they pass to CircuitBreaker.reportError.
 */
package com.jd.lib.search.view.taro;

import com.jd.lib.search.util.CircuitBreaker;
import com.jd.lib.search.util.TaroFusionHelper;

import java.util.HashMap;

import org.json.JSONObject;

final class CircuitBreakerCallback implements CircuitBreaker.callback {
    final SearchPageTaroFragment fragment;

    CircuitBreakerCallback(SearchPageTaroFragment searchPageTaroFragment) {
        this.fragment = searchPageTaroFragment;
    }

    @Override
    public final void onReset() {
        SearchPageTaroFragment searchPageTaroFragment = this.fragment;
        JSONObject metaJson = TaroFusionHelper.buildMetaJson(SearchPageTaroFragment.getTaroBundleMeta(searchPageTaroFragment));
        // The payload has two entries: a fixed error label and the bundle meta serialized as a
        // JSON string.
        HashMap map = new HashMap();
        map.put("error", "重试异常");
        map.put("taroConfigJson", metaJson.toString());
        SearchPageTaroFragment.getSearchHelper(searchPageTaroFragment).getClass();
        // The event code 23_1_26 marks the reset case; onOpen reports against the same route with
        // 23_1_27.
        CircuitBreaker.reportError("jingdong://serachactivity/", "23_1_26", map);
    }

    @Override
    public final void onOpen() {
        SearchPageTaroFragment searchPageTaroFragment = this.fragment;
        JSONObject metaJson = TaroFusionHelper.buildMetaJson(SearchPageTaroFragment.getTaroBundleMeta(searchPageTaroFragment));
        HashMap map = new HashMap();
        map.put("error", "熔断异常");
        map.put("taroConfigJson", metaJson.toString());
        SearchPageTaroFragment.getSearchHelper(searchPageTaroFragment).getClass();
        CircuitBreaker.reportError("jingdong://serachactivity/", "23_1_27", map);
    }
}
