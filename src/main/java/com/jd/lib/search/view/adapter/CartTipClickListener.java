package com.jd.lib.search.view.adapter;

import android.view.View;

/** The "more added wares in the cart" tip of GatherOrderAdapter tapped: handed to the adapter's GatherOrderListener. */
final class CartTipClickListener implements View.OnClickListener {
    private final GatherOrderAdapter adapter;

    CartTipClickListener(GatherOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCartTipClick();
        }
    }
}
