package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A book row of the converge lists tapped: handed to the list as a product click when it takes them. */
final class BookLeStyle2LiteClickListener extends WareTapListener {
    BookLeStyle2LiteClickListener(BookLeStyle2ListHolder holder, WareInfoBean ware, LabelClickListener listener, int position) {
        super(listener, ware, position);
    }
}
