package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A product row of the result lists pressed long: handed to the list with the row's image. */
final class ItemLongClickHandler extends WareLongPressListener {
    private final ProductLeStyle2ListHolder holder;

    ItemLongClickHandler(ProductLeStyle2ListHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
        this.holder = holder;
    }

    @Override
    View pressedView(View v) {
        return holder.productImage;
    }
}
