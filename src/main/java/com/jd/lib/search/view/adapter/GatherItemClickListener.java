/*
 * Forwards a tap on a recommended ware of the gather-order list to the adapter's
 * GatherOrderListener. It passes the ware bound when this listener was created, and with no
 * listener set the tap is ignored.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.RecommendWaresEntity;

/** A ware of GatherOrderAdapter tapped: handed to the adapter's GatherOrderListener. */
final class GatherItemClickListener implements View.OnClickListener {
    private final GatherOrderAdapter adapter;
    private final RecommendWaresEntity.WareInfo wareInfo;

    GatherItemClickListener(GatherOrderAdapter adapter, RecommendWaresEntity.WareInfo wareInfo) {
        this.adapter = adapter;
        this.wareInfo = wareInfo;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so one set later still applies.
        if (adapter.listener != null) {
            adapter.listener.onGatherWareClick(wareInfo);
        }
    }
}
