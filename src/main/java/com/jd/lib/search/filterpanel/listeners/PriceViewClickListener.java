/*
 * Serves as one click listener for three price options on a FilterPanelPriceView, with the kind
 * picking which of them handles the click.
 */
package com.jd.lib.search.filterpanel.listeners;

import android.view.View;

import com.jd.lib.search.view.filterpanel.FilterPanelPriceView;

public final class PriceViewClickListener implements View.OnClickListener {
    public final FilterPanelPriceView view;
    public final int kind;
    public PriceViewClickListener(FilterPanelPriceView v, int k) {
        this.view = v;
        this.kind = k;
    }
    @Override
    public void onClick(View v) {
        // Kind 0 maps to the first price, kind 1 to the second, and every other kind to the third.
        switch (kind) {
            case 0:
                view.onFirstPriceClicked(v);
                break;
            case 1:
                view.onSecondPriceClicked(v);
                break;
            default:
                view.onThirdPriceClicked(v);
        }
    }
}
