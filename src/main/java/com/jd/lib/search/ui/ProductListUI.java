package com.jd.lib.search.ui;

import com.jd.lib.search.view2.ProductListView;

/**
 * The product list screen as its presenter drives it.
 */
public interface ProductListUI extends ProductListView {
}
