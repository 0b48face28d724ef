/*
 * Finishes the feed activity on any click, whatever view was clicked.
 */
package com.jd.lib.search.view.Activity;

import android.view.View;

final class FeedCloseClickListener implements View.OnClickListener {

    final JDBaseFeedPageActivity activity;

    FeedCloseClickListener(JDBaseFeedPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
