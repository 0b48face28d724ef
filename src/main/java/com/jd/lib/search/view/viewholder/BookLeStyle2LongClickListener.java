package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A book row pressed long: handed to the list. */
final class BookLeStyle2LongClickListener extends WareLongPressListener {
    BookLeStyle2LongClickListener(BookLeStyle2ListHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }
}
