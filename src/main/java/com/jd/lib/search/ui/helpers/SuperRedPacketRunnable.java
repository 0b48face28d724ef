/*
 * Removes a NewBusinessSuperRedPacketView in one of two ways, chosen by the mode set at
 * construction. Mode 0 hands the view to the static dismissView. Any other mode detaches the view
 * from its parent directly, and does nothing when the parent is null or not a ViewGroup, so a
 * second run finds no parent and stops.
 */
package com.jd.lib.search.ui.helpers;

import android.view.ViewGroup;

import com.jd.lib.search.view.baseview.NewBusinessSuperRedPacketView;

public final class SuperRedPacketRunnable implements Runnable {

    public final int mode;

    public final NewBusinessSuperRedPacketView view;

    public SuperRedPacketRunnable(NewBusinessSuperRedPacketView newBusinessSuperRedPacketView, int mode) {
        this.mode = mode;
        this.view = newBusinessSuperRedPacketView;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        if (currentMode == 0) {
            NewBusinessSuperRedPacketView.dismissView(this.view);
            return;
        } else {
            // Detach the view from its parent container
            if (this.view.getParent() != null && this.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }
        }
    }
}
