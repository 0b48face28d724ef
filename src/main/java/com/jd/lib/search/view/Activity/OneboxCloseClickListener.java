/*
 * Finishes the onebox list activity on any click, the same action as the back listener.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

final class OneboxCloseClickListener implements View.OnClickListener {

    final OneboxListActivity activity;

    OneboxCloseClickListener(OneboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
