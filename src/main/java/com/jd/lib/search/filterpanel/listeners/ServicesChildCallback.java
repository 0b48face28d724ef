/*
 * Receives a corner size from CornerMeasure and applies it to a single services child holder,
 * choosing its checked or unchecked style by the kind set at construction.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelServicesChildAdapter;

public final class ServicesChildCallback implements CornerMeasure.Callback {
    public final FilterPanelServicesChildAdapter.FilterPanelServicesChildHolder holder;
    public final int kind;
    public ServicesChildCallback(FilterPanelServicesChildAdapter.FilterPanelServicesChildHolder h, int k) {
        this.holder = h;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 applies the checked style; every other kind, such as 1, applies the unchecked
        // style using the same cornerDp.
        switch (kind) {
            case 0:
                holder.applyCheckedStyle(cornerDp);
                break;
            default:
                holder.applyUncheckedStyle(cornerDp);
                break;
        }
    }
}
