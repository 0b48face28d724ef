package com.jd.lib.search.callback;

import com.jd.lib.search.util.SearchPageUtils;

import rx.functions.Action1;

/**
 * Rx error callback that hands the error on to the caller's callback, or only logs it when the
 * caller gave none. source names the step that failed (1: selecting a tab from parameters).
 */
public final class CallbackErrorAction implements Action1<Throwable> {
    public final Action1 callback;
    public final int source;

    public CallbackErrorAction(Action1 callback, int source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void call(Throwable error) {
        if (callback != null) {
            callback.call(error);
            return;
        }
        SearchPageUtils.logMessage("ProductListPage", "step " + source + " failed: " + error);
    }
}
