package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.view.viewholder.MyIdPlusViewHolder;

/** The trailing entry of MyIdPlusRcvAdapter tapped: it stays unchecked and the tap goes to the listener. */
final class MyCouponClickListener implements View.OnClickListener {
    private final MyIdPlusRcvAdapter adapter;
    private final MyIdPlusViewHolder holder;

    MyCouponClickListener(MyIdPlusRcvAdapter adapter, MyIdPlusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.setChecked(false);
        if (adapter.itemListener != null) {
            adapter.itemListener.onMyIdPlusEmptyClick(holder.checkBox);
        }
    }
}
