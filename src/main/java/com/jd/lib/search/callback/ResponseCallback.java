/*
 * Acts as an RxJava Action1 whose behaviour is fixed by type. The default branch passes a
 * JDJSONObject response to ProductListResponseHandler.onResponse. Type 0 reports a Throwable to
 * the red packet banner, and type 1 runs a DeferredCallRunnable when an error is emitted.
 */
package com.jd.lib.search.callback;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyRedPacketBanner;
import com.jd.lib.search.productlist2.ProductListResponseHandler;

import rx.functions.Action1;

public final class ResponseCallback implements Action1 {
    // Selects which handler receives the emitted value.
    public final int type;
    public final Object owner;

    public ResponseCallback(final Object owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void call(final Object o) {
        switch (this.type) {
            // Every type other than 0 and 1 expects the emitted value to be a JDJSONObject; any
            // other value throws on the cast.
            default: {
                ProductListResponseHandler.onResponse((ProductListResponseHandler) this.owner, (JDJSONObject) o);
                return;
            }
            case 1: {
                final Throwable t = (Throwable) o;
                final DeferredCallRunnable deferredCallRunnable = (DeferredCallRunnable) this.owner;
                // With a null owner, an error emission is absorbed without effect; otherwise the
                // deferred runnable runs as the response to the error.
                if (deferredCallRunnable != null) {
                    deferredCallRunnable.run();
                }
                return;
            }
            case 0: {
                SearchPhotoBuyRedPacketBanner.onRedPacketError((SearchPhotoBuyRedPacketBanner) this.owner, (Throwable) o);
                return;
            }
        }
    }
}
