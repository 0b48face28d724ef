package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The other sellers (old wares) text of a book row tapped: handed to the list as a store click of the book. */
final class BookLeStyle2OldWareClickListener extends WareStoreTapListener {
    BookLeStyle2OldWareClickListener(BookLeStyle2ListHolder holder, LabelClickListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }
}
