package com.jd.lib.search.view.baseview.SearchFilter;

import android.view.ViewGroup;

import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.view.fragment.ProductFilterSecondPageFragment;

/** Second page ("more") of an attribute filter group: all its values to pick from. */
public class AttrFilterHandler extends ItemsFilterHandler {
    /** How many values the first page shows folded (the page here shows them all). */
    private int expandLimit;

    public AttrFilterHandler(UnifiedFilter filter, ViewGroup container, ProductFilterSecondPageFragment fragment) {
        super(container, fragment);
        setFilter(filter);
    }

    public void setExpandLimit(int expandLimit) {
        this.expandLimit = expandLimit;
    }
}
