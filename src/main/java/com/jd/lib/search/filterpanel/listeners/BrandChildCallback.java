/*
 * Receives a corner size from CornerMeasure and applies it to a single brand child holder,
 * choosing the checked or unchecked style by the kind fixed at construction.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelBrandChildHolder;

public final class BrandChildCallback implements CornerMeasure.Callback {
    public final FilterPanelBrandChildHolder holder;
    public final int kind;
    public BrandChildCallback(FilterPanelBrandChildHolder h, int k) {
        this.holder = h;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 selects the checked style; any other value, such as 1 or -1, falls through to the
        // unchecked style.
        switch (kind) {
            case 0:
                FilterPanelBrandChildHolder.applyCheckedStyle(holder, cornerDp);
                break;
            default:
                FilterPanelBrandChildHolder.applyUncheckedStyle(holder, cornerDp);
                break;
        }
    }
}
