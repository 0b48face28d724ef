package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A product row of the converge / purchase lists tapped: handed to the list as a product click when it takes them. */
final class PurchaseItemClickHandler extends WareTapListener {
    PurchaseItemClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        super(callback, ware, position);
    }
}
