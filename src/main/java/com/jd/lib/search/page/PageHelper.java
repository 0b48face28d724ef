package com.jd.lib.search.page;

import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * Part of the product list page held by its presenter (PageHelper); keeps the page and the presenter.
 */
public class PageHelper {
    private final ProductListActivity activity;
    private final ProductListPresenter presenter;

    public PageHelper(ProductListActivity activity, ProductListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
