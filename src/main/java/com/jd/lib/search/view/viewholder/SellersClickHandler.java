package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The other sellers text of a product row tapped: handed to the list as a store click of the product. */
final class SellersClickHandler extends WareStoreTapListener {
    SellersClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        super(callback, ware, position);
    }
}
