/*
 * Keeps a bounded, insertion-ordered list of source models with the newest at the end. addModel
 * evicts from the front once the list is full, and getLastModel reads the back, so the two always
 * agree on which model is newest.
 */
package com.jd.lib.search.util;

import com.jd.lib.search.core.utils.SearchUnfiySoureUtil;

import java.util.ArrayList;

public class RecentSourceHistory {

    private ArrayList items;

    private int capacity;

    public RecentSourceHistory(int historyNum) {
        this.items = new ArrayList();
        this.capacity = historyNum;
    }


    // Keeps at most capacity models, dropping the oldest when full
    public final void addModel(SearchUnfiySoureUtil.SearchUnfiySourceModel model) {

        // A capacity of 0 means every model is dropped and the list stays empty; null models are
        // never stored.
        if (items == null || model == null || capacity == 0) {
            return;
        }
        if (items.size() < capacity) {
            items.add(model);
        } else if (items.size() == capacity) {
            // With capacity 3, [a, b, c] plus d becomes [b, c, d].
            if (!SearchDataUtils.isEmptyList(items)) {
                items.remove(0);
            }
            items.add(model);
        }


    }

    public final ArrayList getItems() {
        return items;
    }

    /**
     * Returns the most recently added model, or null when nothing has been kept.
     */
    public final Object getLastModel() {
        ArrayList historyList = this.items;
        if (!SearchDataUtils.isEmptyList(historyList)) {
            return historyList.get(historyList.size() - 1);
        }
        return null;
    }

}
