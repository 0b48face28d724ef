/*
 * Receives JSON arrays from the data listener of a card's container view and passes each one to
 * TnCardViewHolder.batchUpdate for the holder it was built with.
 */
package com.jd.lib.search.tn;

import androidx.annotation.NonNull;

import com.jd.lib.search.tn2.JsonArrayCallback;

import org.json.JSONArray;

final class BatchUpdateListener implements JsonArrayCallback {
    final TnCardViewHolder holder;

    BatchUpdateListener(
            final TnCardViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onArrayResult(@NonNull final JSONArray dots) {
        TnCardViewHolder.batchUpdate(holder, dots);
    }
}
