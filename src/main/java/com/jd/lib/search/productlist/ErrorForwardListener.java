/*
 * Adapts an HTTP request's common listener to an RxJava subscriber for the failure path: an
 * HttpError reported by the network layer is passed unchanged to the subscriber's onError.
 */
package com.jd.lib.search.productlist;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import rx.Subscriber;

final class ErrorForwardListener implements HttpGroup.OnCommonListener {
    final Subscriber subscriber;

    ErrorForwardListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    public void onEnd(HttpResponse httpResponse) {
        httpResponse.getFastJsonObject();
    }

    public void onError(HttpError httpError) {
        subscriber.onError(httpError);
    }


}
