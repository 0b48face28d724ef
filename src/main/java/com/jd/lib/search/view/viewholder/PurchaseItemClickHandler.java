package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A product row of the converge / purchase lists tapped: handed to the list as a product click when it takes them. */
final class PurchaseItemClickHandler implements View.OnClickListener {
    private final ProductLeStyle2ListHolder holder;
    private final LabelClickListener callback;
    private final WareInfoBean ware;
    private final int position;

    PurchaseItemClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        this.holder = holder;
        this.callback = callback;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (callback instanceof ItemActionListener && ProductBaseViewHolder.isClickAllowed()) {
            ((ItemActionListener) callback).onProductClick(ware, position, false, false);
        }
    }
}
