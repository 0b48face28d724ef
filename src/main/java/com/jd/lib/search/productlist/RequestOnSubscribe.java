/*
 * Wraps a search request as a lazy RxJava Observable: each subscription sends one request with the
 * stored params and JSON body, and a ForwardingResponseListener turns the outcome into signals on
 * that subscriber.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;

import rx.Observable;
import rx.Subscriber;

final class RequestOnSubscribe implements Observable.OnSubscribe<JDJSONObject> {
    final SearchRequestParams params;
    final JDJSONObject json;

    RequestOnSubscribe(JDJSONObject json, SearchRequestParams params) {
        this.params = params;
        this.json = json;
    }

    @Override
    public void call(final Subscriber<? super JDJSONObject> subscriber) {
        ForwardingResponseListener requestResponseListener = new ForwardingResponseListener(subscriber);
        // Nothing is sent until someone subscribes, and subscribing twice sends two separate
        // requests.
        SearchRequestSender.sendRequest(params, json, null, requestResponseListener,null);
    }
}
