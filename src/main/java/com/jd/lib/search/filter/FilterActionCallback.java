package com.jd.lib.search.filter;

import com.jd.lib.search.jump.CornerMeasure;

/**
 * Corner-measure callback that styles a {@link FilterOptionAdapter} view holder;
 * the mode selects which adapter styling method runs.
 */
public final class FilterActionCallback implements CornerMeasure.Callback {
    public final int mode;
    public final FilterOptionAdapter.ViewHolder callback;
    public final FilterOptionAdapter owner;

    public FilterActionCallback(FilterOptionAdapter owner, FilterOptionAdapter.ViewHolder callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Mode 0 applies the corner style and any other mode applies the corner background. The
     * measured value is passed on unchanged.
     */
    @Override
    public void onResult(int i) {
        switch (mode) {
            case 0:
                FilterOptionAdapter.applyCornerStyle(owner, callback, i);
                break;
            default:
                FilterOptionAdapter.applyCornerBackground(owner, callback, i);
                break;
        }
    }
}
