package com.jd.lib.search.view.baseview.SearchFilter;

import android.view.ViewGroup;

import com.jd.lib.search.view.fragment.ProductFilterSecondPageFragment;

/** Second page of an expression (unified) filter group: all its values to pick from. */
public class ExpressionFilterHandler extends ItemsFilterHandler {
    public ExpressionFilterHandler(ViewGroup container, ProductFilterSecondPageFragment fragment) {
        super(container, fragment);
    }
}
