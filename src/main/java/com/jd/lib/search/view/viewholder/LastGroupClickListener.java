package com.jd.lib.search.view.viewholder;

import android.view.View;

/** The "previous" arrow of the gather order card tapped: the card shows the group before. */
final class LastGroupClickListener implements View.OnClickListener {
    private final GatherOrderViewHolder holder;

    LastGroupClickListener(GatherOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GatherOrderViewHolder.switchGroup(holder, false);
    }
}
