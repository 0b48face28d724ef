/*
 * Serves as one click listener for several buttons on a FilterPanelPopView, where the kind chosen
 * at construction picks which static handler receives the stored view and the clicked view.
 */
package com.jd.lib.search.filterpanel.listeners;

import android.view.View;

import com.jd.lib.search.view.filterpanel.FilterPanelPopView;

public final class PopViewClickListener implements View.OnClickListener {
    public final FilterPanelPopView view;
    public final int kind;
    public PopViewClickListener(FilterPanelPopView v, int k) {
        this.view = v;
        this.kind = k;
    }
    @Override
    public void onClick(View p) {
        // Kind 0 confirms, 1 resets and 2 handles the mask; any other value, such as 3 or -1, is
        // treated as cancel.
        switch (kind) {
            case 0:
                FilterPanelPopView.onConfirmClick(view, p);
                break;
            case 1:
                FilterPanelPopView.onResetClick(view, p);
                break;
            case 2:
                FilterPanelPopView.onMaskClick(view, p);
                break;
            default:
                FilterPanelPopView.onCancelClick(view, p);
        }
    }
}
