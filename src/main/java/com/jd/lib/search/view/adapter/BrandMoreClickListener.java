/*
 * Forwards a tap on the brand grid's all-brands button to the adapter's listener. The listener is
 * read at tap time, so one set after binding still hears the tap.
 */
package com.jd.lib.search.view.adapter;

import android.view.View;

/** The "all brands" button of the brand grid. */
final class BrandMoreClickListener implements View.OnClickListener {
    private final BrandFilterAdapter adapter;

    BrandMoreClickListener(BrandFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick();
        }
    }
}
