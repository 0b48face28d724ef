package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The add-to-cart button of a product row tapped: opens the product (the row callbacks have no add-to-cart event). */
final class AddCartClickHandler implements View.OnClickListener {
    private final ProductLeStyle2ListHolder holder;
    private final LabelClickListener callback;
    private final WareInfoBean ware;
    private final int position;

    AddCartClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        this.holder = holder;
        this.callback = callback;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row callbacks (LabelClickListener, ItemActionListener) have no add-to-cart event, so the
        // tap opens the product, where it can be added.
        if (callback instanceof ItemActionListener) {
            ((ItemActionListener) callback).onProductClick(ware, position, false, false);
        }
    }
}
