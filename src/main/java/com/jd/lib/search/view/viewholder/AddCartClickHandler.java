package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The add-to-cart button of a product row tapped: opens the product (the row callbacks have no add-to-cart event). */
final class AddCartClickHandler extends WareTapListener {
    // The row callbacks (LabelClickListener, ItemActionListener) have no add-to-cart event, so the
    // tap opens the product, where it can be added.
    AddCartClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        super(callback, ware, position, false, false);
    }
}
