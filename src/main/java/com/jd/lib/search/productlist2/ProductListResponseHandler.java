package com.jd.lib.search.productlist2;

import com.jd.framework.json.JDJSONObject;

/**
 * Takes the answer of a request that the result list makes for a part of the page (e.g. the
 * delivery exposure report sent for the shown wares).
 */
public interface ProductListResponseHandler {

    void onResponse(JDJSONObject response);

    /** Hands response to handler; nothing happens without a handler. */
    static void onResponse(ProductListResponseHandler handler, JDJSONObject response) {
        if (handler != null) {
            handler.onResponse(response);
        }
    }
}
