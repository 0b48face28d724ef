package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A book row tapped: handed to the list as a product click. */
final class BookLeStyle2ClickListener implements View.OnClickListener {
    private final BookLeStyle2ListHolder holder;
    private final ItemActionListener listener;
    private final WareInfoBean ware;
    private final int position;

    BookLeStyle2ClickListener(BookLeStyle2ListHolder holder, WareInfoBean ware, ItemActionListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof ItemActionListener && ProductBaseViewHolder.isClickAllowed()) {
            ((ItemActionListener) listener).onProductClick(ware, position, false, false);
        }
    }
}
