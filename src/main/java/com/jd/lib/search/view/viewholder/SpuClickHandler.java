package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The sku entry of a product row tapped: opens the product as a click on its image. */
final class SpuClickHandler extends WareTapListener {
    SpuClickHandler(ProductLeStyle2ListHolder holder, LabelClickListener callback, WareInfoBean ware, int position) {
        super(callback, ware, position, false, true);
    }
}
