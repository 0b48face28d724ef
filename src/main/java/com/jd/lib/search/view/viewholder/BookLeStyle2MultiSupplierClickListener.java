package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The suppliers text of a book row tapped: handed to the list as a store click of the book. */
final class BookLeStyle2MultiSupplierClickListener implements View.OnClickListener {
    private final BookLeStyle2ListHolder holder;
    private final LabelClickListener listener;
    private final WareInfoBean ware;
    private final int position;

    BookLeStyle2MultiSupplierClickListener(BookLeStyle2ListHolder holder, LabelClickListener listener, WareInfoBean ware, int position) {
        this.holder = holder;
        this.listener = listener;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof ItemActionListener) {
            ((ItemActionListener) listener).onStoreClick(v.getContext(), ware, position);
        }
    }
}
