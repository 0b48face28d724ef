/*
 * Forwards a tap on a suggestion row to the holder's listener as onTipClick, reading the listener
 * at tap time rather than when this is built.
 */
package com.jd.lib.search.view.holder.tip;

import android.view.View;

import com.jd.lib.search.core.model.entity.Search.AttachInfoList;

/** A suggestion row tapped: handed to the list's listener. */
final class TipClickListener implements View.OnClickListener {
    private final BaseTipViewHolder holder;
    private final AttachInfoList info;

    TipClickListener(BaseTipViewHolder holder, AttachInfoList info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A holder without a listener, or a row built without data, makes the tap do nothing.
        if (holder.listener != null && info != null) {
            holder.listener.onTipClick(info);
        }
    }
}
