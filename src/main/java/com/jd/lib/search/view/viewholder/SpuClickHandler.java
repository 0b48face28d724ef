package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The sku entry of a product row tapped: opens the product as a click on its image. */
final class SpuClickHandler implements View.OnClickListener {
    private final ProductLeStyle2ListHolder holder;
    private final LabelClickListener callback;
    private final WareInfoBean ware;
    private final int position;

    SpuClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        this.holder = holder;
        this.callback = callback;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (callback instanceof ItemActionListener) {
            ((ItemActionListener) callback).onProductClick(ware, position, true, false);
        }
    }
}
