/*
 * Adapts a corner-measure result into a CategoryAdapter styling call for one view holder, with the
 * mode fixed at construction choosing between the default and checked backgrounds.
 */
package com.jd.lib.search.filter;

import com.jd.lib.search.jump.CornerMeasure;

/**
 * Corner-measure callback that styles a {@link CategoryAdapter} view holder;
 * the mode selects which adapter styling method runs.
 */
public final class FilterActionCallback implements CornerMeasure.Callback {
    public final int mode;
    public final CategoryAdapter.CategoryViewHolder callback;
    public final CategoryAdapter owner;

    public FilterActionCallback(CategoryAdapter owner, CategoryAdapter.CategoryViewHolder callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int i) {
        // Only mode 0 selects the default background; every other value, not just 1, falls through
        // to the checked background, and the measured value i is forwarded unchanged.
        switch (mode) {
            case 0:
                CategoryAdapter.applyDefaultBackground(owner, callback, i);
                break;
            default:
                CategoryAdapter.applyCheckedBackground(owner, callback, i);
                break;
        }
    }
}
