package com.jd.lib.search.view.baseview;

import android.view.View;

/** A long press on the tag at index in a CloudTagLayout: the layout has no long-press action, so it is not consumed. */
final class ItemLongClickListener implements View.OnLongClickListener {
    private final CloudTagLayout layout;
    private final int index;

    ItemLongClickListener(CloudTagLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
