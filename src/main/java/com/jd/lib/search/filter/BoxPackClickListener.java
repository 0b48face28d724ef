/*
 * Handles a tap on one box-pack button: moves the adapter's selection to the tapped row, builds a
 * click report for it and asks the host activity to request that pack.
 */
package com.jd.lib.search.filter;

import android.view.View;

import com.jd.lib.search.core.model.entity.productlist.BoxPackInfoBean;
import com.jd.lib.search.view.Activity.OneboxListActivity;

final class BoxPackClickListener implements View.OnClickListener {
    final BoxPackAdapter.BoxPackViewHolder holder;
    final BoxPackInfoBean pack;
    final BoxPackAdapter owner;

    BoxPackClickListener(BoxPackAdapter owner, BoxPackAdapter.BoxPackViewHolder holder, BoxPackInfoBean pack) {
        this.owner = owner;
        this.holder = holder;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time rather than at bind, so the index follows rows that moved after
        // binding.
        int layoutPosition = holder.getAdapterPosition();
        owner.setSelectedIndex(layoutPosition);

        //埋点
        BoxPackAdapter.ExposureParams reportParams =
                new BoxPackAdapter.ExposureParams();
        // Derived from the index just stored, so tapping row 0 reports position 1; checked state
        // is always "1" because the tapped pack is now selected.
        reportParams.setPosition(owner.getSelectedIndex() + 1);
        reportParams.setText(pack.text);
        reportParams.setCheckedState("1");
        reportParams.setExposureExtra(owner.getEntity().et);
        reportParams.setRequestId(owner.getEntity().requestId);
        // Without a listener the selection still moves, but no request is made.
        if (owner.getListener() != null) {
            ((OneboxListActivity) owner.getListener()).requestBoxPack(pack.num, reportParams);
        }
    }
}
