package com.jd.lib.search.view.viewholder;

import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** An article row of the converge lists tapped: handed to the list as a product click when it takes them. */
final class ArticleForListLiteClickListener extends WareTapListener {
    ArticleForListLiteClickListener(ArticleForListViewHolder holder, LabelClickListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }
}
