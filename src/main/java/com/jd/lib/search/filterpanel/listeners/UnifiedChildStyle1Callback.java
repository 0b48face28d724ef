/*
 * Receives a corner size from CornerMeasure and sets the background of one unified child holder of
 * new style 1, checked or unchecked according to the kind given at construction.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelUnifiedChildAdapter;

public final class UnifiedChildStyle1Callback implements CornerMeasure.Callback {
    public final FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildNewStyle1Holder holder;
    public final int kind;
    public UnifiedChildStyle1Callback(FilterPanelUnifiedChildAdapter.FilterPanelUnifiedChildNewStyle1Holder h, int k) {
        this.holder = h;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 selects the checked background; any other value selects the unchecked background
        // with the same cornerDp.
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
