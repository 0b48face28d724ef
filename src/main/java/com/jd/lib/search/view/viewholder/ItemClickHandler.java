package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A product row of the result lists tapped: handed to the list as a product click. */
final class ItemClickHandler implements View.OnClickListener {
    private final ProductLeStyle2ListHolder holder;
    private final WareInfoBean ware;
    private final ItemActionListener listener;
    private final int position;

    ItemClickHandler(ProductLeStyle2ListHolder holder, WareInfoBean ware, ItemActionListener listener, int position) {
        this.holder = holder;
        this.ware = ware;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && ProductBaseViewHolder.isClickAllowed()) {
            listener.onProductClick(ware, position, false, false);
        }
    }
}
