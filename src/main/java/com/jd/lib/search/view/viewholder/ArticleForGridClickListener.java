package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** An article grid cell tapped: handed to the list as a product click. */
final class ArticleForGridClickListener extends WareTapListener {
    ArticleForGridClickListener(ArticleForGridViewHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }
}
