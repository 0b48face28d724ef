/*
 * Rx action that forwards a JSON object to a ShopListCallback: kind 0 calls onFailure and any
 * other kind calls onSuccess. The argument must be a JDJSONObject, or the cast throws.
 */
package com.jd.lib.search.pageloader;

import com.jd.framework.json.JDJSONObject;

import rx.functions.Action1;

public final class ResponseAction implements Action1 {

    public final int kind;
    public final ShopListCallback target;

    public ResponseAction(ShopListCallback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void call(Object arg) {
        JDJSONObject obj = (JDJSONObject) arg;
        switch (kind) {
            case 0:
                target.onFailure(obj);
                break;
            default:
                target.onSuccess(obj);
        }
    }
}
