package com.jd.lib.search.view.adapter;

import android.view.View;

/** A tap on the child link at position of an ad shop card goes to the adapter's link click listener. */
final class ChildLinkClickListener implements View.OnClickListener {
    private final AdsShopWithVideoLinkAdapter adapter;
    private final int position;

    ChildLinkClickListener(AdsShopWithVideoLinkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && adapter.childLinks != null && position < adapter.childLinks.size()) {
            adapter.listener.onChildLinkClick(adapter.shopEntity, adapter.childLinks.get(position));
        }
    }
}
