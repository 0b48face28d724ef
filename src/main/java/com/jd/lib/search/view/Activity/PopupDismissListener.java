package com.jd.lib.search.view.Activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismissal of the category popup of PurchasePromotionActivity: hides the promotion text shown
 * with it and turns the arrow back.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final PurchasePromotionActivity activity;

    PopupDismissListener(PurchasePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.titleNumView != null) {
            activity.titleNumView.setVisibility(View.GONE);
        }
        activity.rotateArrow();
    }
}
