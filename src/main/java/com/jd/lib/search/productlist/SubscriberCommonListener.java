/*
 * Turns an HTTP callback into Rx events: a non-null parsed JSON body is emitted and then
 * completed, a null body completes with no value, and errors go to onError.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import rx.Subscriber;

final class SubscriberCommonListener implements HttpGroup.OnCommonListener{

    final Subscriber subscriber;

    SubscriberCommonListener(Subscriber subscriber) {
        this.subscriber =subscriber;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settingParams) {
    }

    @Override
    public void onEnd(HttpResponse response) {
        JDJSONObject jsonObject = response.getFastJsonObject();
        if(jsonObject!=null){
            subscriber.onNext(jsonObject);
        }
        subscriber.onCompleted();
    }

    @Override
    public void onError(HttpError error) {
        subscriber.onError(error);

    }
}
