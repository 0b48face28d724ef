/*
 * A LinearLayoutManager that carries an int variant chosen by its creator. Both branches of
 * canScrollHorizontally return true, so the variant never changes scrolling.
 */
package com.jd.lib.search.shoplist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

final class HorizontalLinearLayoutManager extends LinearLayoutManager {
    public final int variant;

    public HorizontalLinearLayoutManager(Context context, int horizontal, boolean reverseLayout, int variant) {
        super(context, horizontal, reverseLayout);
        this.variant = variant;
    }

    @Override
    public final boolean canScrollHorizontally() {
        switch (variant) {
            case 0:
                return true;
            case 1:
            default:
                return true;
        }
    }
}
