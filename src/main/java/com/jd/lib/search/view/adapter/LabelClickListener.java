package com.jd.lib.search.view.adapter;

import android.view.View;

/** A label of the middle label row tapped: the label at its position handed to the row. */
final class LabelClickListener implements View.OnClickListener {
    private final MiddleLabelAdapter adapter;
    private final int position;

    LabelClickListener(MiddleLabelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onLabelClickListener != null && adapter.tags != null && position >= 0 && position < adapter.tags.size()) {
            adapter.onLabelClickListener.onLabelClick(adapter.tags.get(position));
        }
    }
}
