package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.util.SearchRequestParams;
import com.jd.lib.search.util.SearchRequestSender;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a "redPacketRev" request on each subscription and emits the answer's text.
 * source tells who asked: 0 the photo-buy banner, 1 the result list.
 */
public final class RedPacketRequestOnSubscribe implements Observable.OnSubscribe<String> {
    private final SearchRequestParams requestParams;
    private final JDJSONObject params;
    public final int source;

    public RedPacketRequestOnSubscribe(SearchRequestParams requestParams, JDJSONObject params, int source) {
        this.requestParams = requestParams;
        this.params = params;
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        SearchRequestSender.sendRequest(requestParams, params, null, new RedPacketListener(subscriber), null);
    }
}
