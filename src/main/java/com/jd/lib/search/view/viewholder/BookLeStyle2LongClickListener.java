package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A book row pressed long: handed to the list. */
final class BookLeStyle2LongClickListener implements View.OnLongClickListener {
    private final BookLeStyle2ListHolder holder;
    private final ItemActionListener listener;
    private final WareInfoBean ware;
    private final int position;

    BookLeStyle2LongClickListener(BookLeStyle2ListHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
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
        listener.onProductLongClick(v, position, ware);
        return true;
    }
}
