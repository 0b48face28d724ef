package com.jd.lib.search.manager;

import com.jd.lib.search.presenter.ProductListPresenter;

/**
 * Part of the product list page held by its presenter (StateManager); keeps the presenter it serves.
 */
public class StateManager {
    private final ProductListPresenter presenter;

    public StateManager(ProductListPresenter presenter) {
        this.presenter = presenter;
    }

    public ProductListPresenter getPresenter() {
        return presenter;
    }
}
