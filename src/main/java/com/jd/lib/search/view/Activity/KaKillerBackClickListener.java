package com.jd.lib.search.view.Activity;

import android.view.View;

/** The back arrow of KaKillerSecondActivity's title: closes the page. */
final class KaKillerBackClickListener implements View.OnClickListener {
    private final KaKillerSecondActivity activity;

    KaKillerBackClickListener(KaKillerSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
