/*
 * Finishes the onebox list activity on any click; the clicked view is not checked.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

final class OneboxBackClickListener implements View.OnClickListener {

    final OneboxListActivity activity;

    OneboxBackClickListener(OneboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
