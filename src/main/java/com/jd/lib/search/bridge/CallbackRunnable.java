/*
 * Deferred task that routes one callback by its kind. Kind 0 casts the target to an ArrayCallback
 * and batch-updates its owner with a JSONArray. Any other kind casts the target to an EventHost
 * and publishes the JSONObject as "cardEvent" on that holder's container view.
 */
package com.jd.lib.search.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按 kind 分发到 TN 卡片的回调任务
 */
public final class CallbackRunnable implements Runnable {
    public final int kind; //0 - arrayCallback ; 1 - cardEvent
    public final Object target;
    public final Object argument;

    public CallbackRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:
            TnCardViewHolder.batchUpdateData(((ArrayCallback)target).owner, (JSONArray)argument);
            break;
        // Every non-zero kind lands here, so target and argument must be an EventHost and a
        // JSONObject or the casts throw ClassCastException.
        default:
            TnCardViewHolder.getContainerView(((TnCardViewHolder.EventHost)target).holder).publishEvent("cardEvent", (JSONObject)argument);
        }
    }
}
