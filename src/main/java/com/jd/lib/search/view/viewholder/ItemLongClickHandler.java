package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A product row of the result lists pressed long: handed to the list with the row's image. */
final class ItemLongClickHandler implements View.OnLongClickListener {
    private final ProductLeStyle2ListHolder holder;
    private final ItemActionListener listener;
    private final WareInfoBean ware;
    private final int position;

    ItemLongClickHandler(ProductLeStyle2ListHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
        this.holder = holder;
        this.listener = listener;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener == null) {
            return false;
        }
        listener.onProductLongClick(holder.productImage, position, ware);
        return true;
    }
}
