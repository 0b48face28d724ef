package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** An article row tapped: handed to the list as a product click. */
final class ArticleForListClickListener extends WareTapListener {
    ArticleForListClickListener(ArticleForListViewHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }
}
