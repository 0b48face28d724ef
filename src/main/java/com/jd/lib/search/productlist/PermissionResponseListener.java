/*
 * Works like the forwarding listener, but each response or error must first pass the hasPermission
 * check of ProductListLoader's shared token helper. Only then are signals emitted: either the
 * JSON, with the response's X-API-Request-Id header added as requestId, followed by completion, or
 * else the error itself.
 */
package com.jd.lib.search.productlist;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.utils.HttpUtils;

import rx.Subscriber;

final class PermissionResponseListener implements HttpGroup.OnCommonListener {
    final Subscriber subscriber;

    PermissionResponseListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams settingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        final boolean hasP = ProductListLoader.getSharedTokenHelper().hasPermission(httpResponse);
        // When the check fails, the method returns before onNext or onCompleted, so the subscriber
        // gets no signal from this response.
        if (!hasP) {
            return;
        }
        JDJSONObject jdJSONObject = httpResponse.getFastJsonObject();
        if (jdJSONObject != null) {
            // The header name is matched ignoring case, and the value is written into the JSON
            // under "requestId" before emission, so downstream code reads it from the body.
            String requestId = HttpUtils.getHeaderFieldIgnoreCase(httpResponse.getHeader(), "X-API-Request-Id");
            jdJSONObject.put("requestId",requestId);
            subscriber.onNext(jdJSONObject);
        }
        subscriber.onCompleted();
    }

    @Override
    public void onError(HttpError httpError) {
        // A null error, or one whose response fails the permission check, is dropped without
        // calling onError.
        if (httpError != null) {
            boolean hasP = ProductListLoader.getSharedTokenHelper().hasPermission(httpError.getHttpResponse());
            if (hasP) {
                ProductListLoader.getSharedTokenHelper().hasPermission(httpError.getHttpResponse());
                subscriber.onError(httpError);
            }
        }
    }


}
