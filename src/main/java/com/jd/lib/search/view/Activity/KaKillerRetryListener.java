package com.jd.lib.search.view.Activity;

import android.view.View;

/** The retry button of KaKillerSecondActivity's error view: hides the error and loads the list again. */
final class KaKillerRetryListener implements View.OnClickListener {
    private final KaKillerSecondActivity activity;

    KaKillerRetryListener(KaKillerSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setErrorVisible(false);
        activity.getPresenter().loadData();
    }
}
