/*
 * Hands an array result back to its owning card holder by wrapping it in a kind-0 CallbackRunnable
 * and posting it to the holder's container view, so the batch update runs later from that view's
 * queue.
 */
package com.jd.lib.search.bridge;

import androidx.annotation.NonNull;

import com.jd.lib.search.tn2.JsonArrayCallback;

import org.json.JSONArray;

/**
 * 将返回的 JSONArray 投递到卡片容器线程处理
 */
final class ArrayCallback implements JsonArrayCallback {
    final TnCardViewHolder owner;

    ArrayCallback(TnCardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onArrayResult(@NonNull JSONArray result) {
        final TnCardViewHolder holder = this.owner;
        // Without a container view the result is dropped.
        if (TnCardViewHolder.getContainerView(holder) != null)
            TnCardViewHolder.getContainerView(holder).post(new CallbackRunnable(this, result, 0));
    }
}
