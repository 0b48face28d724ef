/*
 * Receives a corner size from CornerMeasure and applies it to one dispatch-city child holder,
 * using the checked or unchecked style according to the kind stored at construction.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelDispatchChildCityAdapter;

public final class DispatchCityCallback implements CornerMeasure.Callback {
    public final FilterPanelDispatchChildCityAdapter.FilterPanelDispatchChildCityHolder holder;
    public final int kind;
    public DispatchCityCallback(FilterPanelDispatchChildCityAdapter.FilterPanelDispatchChildCityHolder h, int k) {
        this.holder = h;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 selects the checked style and any other kind selects the unchecked one, so a kind
        // of 2 behaves exactly like 1.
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
