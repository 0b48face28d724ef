package com.jd.lib.search.view.Activity;

import android.view.View;

/** The exchange / gift button of the total-cost bar: loads the promotion's gifts and opens their dialog. */
final class ExchangeClickListener implements View.OnClickListener {
    private final ConvergeListActivity activity;

    ExchangeClickListener(ConvergeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getViewModel().reportPromotionBtnMta();
        activity.getViewModel().loadPromotionData(activity);
    }
}
