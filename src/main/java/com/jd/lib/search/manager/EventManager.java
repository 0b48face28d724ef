package com.jd.lib.search.manager;

import com.jd.lib.search.presenter.ProductListPresenter;

/**
 * Part of the product list page held by its presenter (EventManager); keeps the presenter it serves.
 */
public class EventManager {
    private final ProductListPresenter presenter;

    public EventManager(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    public ProductListPresenter getPresenter() {
        return presenter;
    }
}
