package com.jd.lib.search.view.baseview;

import android.view.View;

/** A tap on the tag at index in a CloudTagLayout goes to the layout's tag click listener. */
final class ItemClickListener implements View.OnClickListener {
    private final CloudTagLayout layout;
    private final int index;

    ItemClickListener(CloudTagLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (layout.onTagClickListener != null) {
            layout.onTagClickListener.onTagClick(index);
        }
    }
}
