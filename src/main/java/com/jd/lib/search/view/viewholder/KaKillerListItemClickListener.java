package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A category-killer list row tapped: handed to the list as a product click. */
final class KaKillerListItemClickListener extends WareTapListener {
    KaKillerListItemClickListener(KaKillerForListViewHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }
}
