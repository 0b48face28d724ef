/*
 * Receives a corner size from CornerMeasure and passes it to one category child holder, applying
 * its checked or unchecked style according to the kind set at construction.
 */
package com.jd.lib.search.filterpanel.listeners;

import com.jd.lib.search.jump.CornerMeasure;
import com.jd.lib.search.view.filterpanel.FilterPanelCategoryChildAdapter;

public final class CategoryChildCallback implements CornerMeasure.Callback {
    public final FilterPanelCategoryChildAdapter.FilterPanelCategoryChildHolder holder;
    public final int kind;
    public CategoryChildCallback(FilterPanelCategoryChildAdapter.FilterPanelCategoryChildHolder h, int k) {
        this.holder = h;
        this.kind = k;
    }
    @Override
    public void onResult(int cornerDp) {
        // Only kind 0 applies the checked style; every other value, for example 1, applies the
        // unchecked style with the same cornerDp.
        switch (kind) {
            case 0:
                holder.applyCheckedStyle(cornerDp);
                break;
            default:
                holder.applyUncheckedStyle(cornerDp);
                break;
        }
    }
}
