/*
 * Turns the callbacks of one HTTP request into Rx signals for one subscriber. A finished request
 * emits the response text and completes, and a failed one emits an error.
 */
package com.jd.lib.search.productlist;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import rx.Subscriber;

/**
 * Bridges the "redPacketRev" request into an Rx subscriber: the answer's text, or the error.
 */
final class RedPacketListener implements HttpGroup.OnCommonListener {
    private final Subscriber<? super String> subscriber;

    RedPacketListener(Subscriber<? super String> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settingParams) {
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A subscriber that has already unsubscribed receives nothing.
        if (subscriber.isUnsubscribed()) {
            return;
        }
        // A missing response still emits once, with null, before completing.
        subscriber.onNext(httpResponse == null ? null : httpResponse.getString());
        subscriber.onCompleted();
    }

    @Override
    public void onError(HttpError httpError) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        // A null error is replaced by a generic exception, so onError always gets a Throwable.
        subscriber.onError(httpError != null ? httpError : new Exception("redPacketRev failed"));
    }
}
