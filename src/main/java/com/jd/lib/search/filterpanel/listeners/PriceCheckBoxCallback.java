/*
 * Receives a corner size from CornerMeasure and applies a selected or normal price text style to
 * one CheckBox on a FilterPanelPriceView.
 */
package com.jd.lib.search.filterpanel.listeners;

import android.widget.CheckBox;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelPriceView;

public final class PriceCheckBoxCallback implements CornerMeasure.Callback {
    public final FilterPanelPriceView view;
    public final CheckBox checkBox;
    public final int kind;
    public PriceCheckBoxCallback(FilterPanelPriceView v, CheckBox b, int k) {
        this.view = v;
        this.checkBox = b;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 applies the selected style; any other kind applies the normal style to the same
        // checkBox with the same cornerDp.
        switch (kind) {
            case 0:
                view.applyPriceTextSelected(checkBox, cornerDp);
                break;
            default:
                view.applyPriceTextNormal(checkBox, cornerDp);
                break;
        }
    }
}
