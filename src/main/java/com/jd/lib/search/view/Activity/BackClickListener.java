/*
 * Finishes the activity given at construction on any click, whichever view fired, holding that
 * activity strongly while the listener lives.
 */
package com.jd.lib.search.view.Activity;

import android.app.Activity;
import android.view.View;

/** The title's back button: closes the page. */
final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
