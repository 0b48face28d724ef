/*
 * Turns one HTTP request into RxJava signals: a parsed JSON body becomes a single onNext followed
 * by onCompleted, and a network error becomes onError. RequestOnSubscribe creates one of these for
 * each subscription.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import rx.Subscriber;

final class ForwardingResponseListener implements HttpGroup.OnCommonListener {
    final Subscriber subscriber;

    ForwardingResponseListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject jdJSONObject = httpResponse.getFastJsonObject();
        // A response without a parsable JSON body still completes the stream, so the subscriber
        // sees an empty sequence rather than an error.
        if (jdJSONObject != null) {
            subscriber.onNext(jdJSONObject);
        }
        subscriber.onCompleted();
    }

    @Override
    public void onError(HttpError httpError) {
           subscriber.onError(httpError);
    }


}
