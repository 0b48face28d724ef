package com.jd.lib.search.view.viewholder;

import android.view.View;

/** The "next" arrow of the gather order card tapped: the card shows the group after. */
final class NextGroupClickListener implements View.OnClickListener {
    private final GatherOrderViewHolder holder;

    NextGroupClickListener(GatherOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GatherOrderViewHolder.switchGroup(holder, true);
    }
}
