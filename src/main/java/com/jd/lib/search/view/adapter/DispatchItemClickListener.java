package com.jd.lib.search.view.adapter;

import android.view.View;

/** A city or province checkbox of DispatchAdapter tapped: handed to the adapter's listener with its position. */
final class DispatchItemClickListener implements View.OnClickListener {
    private final DispatchAdapter adapter;
    private final DispatchAdapter.DispatchItemViewHolder holder;
    private final int position;

    DispatchItemClickListener(DispatchAdapter adapter, DispatchAdapter.DispatchItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemChecked(holder.checkBox, adapter.cityMode, position, false);
        }
    }
}
