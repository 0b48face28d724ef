/*
 * Receives a corner size from CornerMeasure and applies a background to either the left or the
 * right edit field of a FilterPanelPriceView.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelPriceView;

public final class PriceViewCallback implements CornerMeasure.Callback {
    public final FilterPanelPriceView view;
    public final int kind;
    public PriceViewCallback(FilterPanelPriceView v, int k) {
        this.view = v;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 styles the left edit field; any other kind styles the right one.
        switch (kind) {
            case 0:
                view.applyLeftEditBgColor(cornerDp);
                break;
            default:
                view.applyRightEditBgColor(cornerDp);
                break;
        }
    }
}
