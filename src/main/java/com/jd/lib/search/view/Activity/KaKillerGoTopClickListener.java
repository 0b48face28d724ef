package com.jd.lib.search.view.Activity;

import android.view.View;

/** The back-to-top button of KaKillerSecondActivity: scrolls the list to its start, opens the header again and hides itself. */
final class KaKillerGoTopClickListener implements View.OnClickListener {
    private final KaKillerSecondActivity activity;

    KaKillerGoTopClickListener(KaKillerSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recyclerView != null) {
            activity.recyclerView.stopScroll();
            activity.recyclerView.scrollToPosition(0);
        }
        if (activity.appBarLayout != null) {
            activity.appBarLayout.setExpanded(true, true);
        }
        activity.hideGoTop();
    }
}
