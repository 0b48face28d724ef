package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A book row tapped: handed to the list as a product click. */
final class BookLeStyle2ClickListener extends WareTapListener {
    BookLeStyle2ClickListener(BookLeStyle2ListHolder holder, WareInfoBean ware, ItemActionListener listener, int position) {
        super(listener, ware, position);
    }
}
