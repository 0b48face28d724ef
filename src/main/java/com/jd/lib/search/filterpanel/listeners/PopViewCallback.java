/*
 * Receives a corner size from CornerMeasure and passes it to a static method on FilterPanelPopView
 * for the stored view, chosen by kind.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelPopView;

public final class PopViewCallback implements CornerMeasure.Callback {
    public final FilterPanelPopView view;
    public final int kind;
    public PopViewCallback(FilterPanelPopView v, int k) {
        this.view = v;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Kind 0 calls onTabSelected; every other kind calls onItemSelected.
        switch (kind) {
            case 0:
                FilterPanelPopView.onTabSelected(view, cornerDp);
                break;
            default:
                FilterPanelPopView.onItemSelected(view, cornerDp);
                break;
        }
    }
}
