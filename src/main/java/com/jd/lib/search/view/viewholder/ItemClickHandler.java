package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A product row of the result lists tapped: handed to the list as a product click. */
final class ItemClickHandler extends WareTapListener {
    ItemClickHandler(ProductLeStyle2ListHolder holder, WareInfoBean ware, ItemActionListener listener, int position) {
        super(listener, ware, position);
    }
}
