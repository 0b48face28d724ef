package com.jd.lib.search.component;

import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.view.Activity.ProductListActivity;

/**
 * Part of the product list page held by its presenter (PageComponentManager); keeps the page and the presenter.
 */
public class PageComponentManager {
    private final ProductListActivity activity;
    private final ProductListPresenter presenter;

    public PageComponentManager(ProductListActivity activity, ProductListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
