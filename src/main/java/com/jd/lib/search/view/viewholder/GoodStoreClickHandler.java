package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The good-store line of a product row tapped: handed to the list as a click on the ware's store. */
final class GoodStoreClickHandler extends WareStoreTapListener {
    GoodStoreClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        super(callback, ware, position);
    }
}
