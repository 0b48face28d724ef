/*
 * Corner callback for one FilterViewHolder: when a radius arrives, type 0 paints the highlighted
 * background with a stroke, and any other type paints the plain background. The holder's style
 * fields are read when the result arrives, which under the new UI is at pre-draw, after
 * bindShopFilter has returned.
 */
package com.jd.lib.search.shopfilter2;

import com.jd.lib.search.jump.CornerMeasure;

public final class FilterClickListener implements CornerMeasure.Callback {

    public final int type;
    public final FilterViewHolder holder;

    public FilterClickListener(FilterViewHolder h, int type) {
        this.type = type;
        holder = h;
    }

    @Override
    public final void onResult(int cornerRadius) {
        switch (type) {
            case 0:
                FilterViewHolder.applyHighlight(holder, cornerRadius);
                break;
            default:
                FilterViewHolder.applyDefault(holder, cornerRadius);
                break;
        }
    }
}
