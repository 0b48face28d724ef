package com.jd.lib.search.view.baseview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The footer under a short or finished result list: the same tip and backup keywords as the empty
 * page, shown after the last card instead of in place of the list.
 */
public class ProductListFooterView extends ProductListEmptyView {
    public ProductListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
