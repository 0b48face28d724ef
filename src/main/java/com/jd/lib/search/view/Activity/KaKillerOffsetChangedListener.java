package com.jd.lib.search.view.Activity;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Follows the collapsing header of KaKillerSecondActivity: the toolbar content (the title over the
 * collapsed bar) fades in as the header image scrolls away, and is fully shown once it has collapsed.
 */
final class KaKillerOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    private final KaKillerSecondActivity activity;

    KaKillerOffsetChangedListener(KaKillerSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (activity.toolbarContent == null || appBarLayout == null) {
            return;
        }
        int range = appBarLayout.getTotalScrollRange();
        float fraction = range <= 0 ? 0F : Math.min(1F, Math.abs(verticalOffset) / (float) range);
        activity.toolbarContent.setAlpha(fraction);
    }
}
