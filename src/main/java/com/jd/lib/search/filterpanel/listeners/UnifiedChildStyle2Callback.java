/*
 * Receives a corner size from CornerMeasure and sets the background of one unified child holder of
 * style 2, checked or unchecked according to the kind given at construction.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedChildAdapter;

public final class UnifiedChildStyle2Callback implements CornerMeasure.Callback {
    public final FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildStyle2Holder holder;
    public final int kind;
    public UnifiedChildStyle2Callback(FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildStyle2Holder h, int k) {
        this.holder = h;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 selects the checked background; any other value, such as 1, selects the unchecked
        // background.
        switch (kind) {
            case 0:
                holder.applyCheckedBackground(cornerDp);
                break;
            default:
                holder.applyUncheckedBackground(cornerDp);
                break;
        }
    }
}
