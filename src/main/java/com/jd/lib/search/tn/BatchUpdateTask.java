/*
 * Runnable that batchUpdate posts to the card's view so the array is applied there. run skips the
 * update when the holder has no bound item or that item's TN data is null.
 */
package com.jd.lib.search.tn;

import com.jd.taronative.api.TaroNative;

import org.json.JSONArray;

final class BatchUpdateTask implements Runnable {
    final TnCardViewHolder holder;
    final JSONArray array;

    BatchUpdateTask(
            final TnCardViewHolder holder,
            final JSONArray array) {
        super();
        this.holder = holder;
        this.array = array;
    }

    @Override
    public final void run() {
        // The bound item is read when the task runs, not when it was posted, so a holder rebound
        // in between sends the array to the newer item's data.
        if (TnCardViewHolder.getBoundItem(holder) != null && TnCardViewHolder.getBoundItem(holder).getTnData() != null) {
            TaroNative.INSTANCE.batchUpdate(TnCardViewHolder.getBoundItem(holder).getTnData(), array);
        }
    }
}
