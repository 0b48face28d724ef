package com.jd.lib.search.callback2;

/**
 * indication item selected by the index
 */
public interface SelectedIndexListener {
    /**
     * Called with the index of the item that became selected.
     */
    void onIndexSelected(int index);
}
