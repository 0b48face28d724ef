/*
 * Hands a tap on a product row to the adapter's ware click listener, along with the ware and
 * position fixed when the row was bound.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A tap on a product row of KaKillerSecondAdapter: tells the adapter's OnWareClickListener, if any. */
final class ItemClickListener implements View.OnClickListener {
    private final KaKillerSecondAdapter adapter;
    private final WareInfoBean item;
    private final int position;

    ItemClickListener(KaKillerSecondAdapter adapter, WareInfoBean item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on each tap, and a null one means the tap is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onWareClick(item, position);
        }
    }
}
