/*
 * Passes a row tap to the promotion list's listener with the ware captured when the handler was
 * made. With no listener, the tap does nothing.
 */
package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.adapter.PurchaseListAdapter;

/** A tap on a ware's row in the promotion's list: the list's listener opens the ware. */
final class PurchaseRowClickHandler implements View.OnClickListener {
    private final PurchasePormotionViewHolder holder;
    private final PurchaseListAdapter.PurchaseActionListener listener;
    private final WareInfoBean item;

    PurchaseRowClickHandler(PurchasePormotionViewHolder holder, PurchaseListAdapter.PurchaseActionListener listener, WareInfoBean item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item is passed on as it is, even when null.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
