package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** An article row of the converge lists tapped: handed to the list as a product click when it takes them. */
final class ArticleForListLiteClickListener implements View.OnClickListener {
    private final ArticleForListViewHolder holder;
    private final LabelClickListener listener;
    private final WareInfoBean ware;
    private final int position;

    ArticleForListLiteClickListener(ArticleForListViewHolder holder, LabelClickListener listener, WareInfoBean ware, int position) {
        this.holder = holder;
        this.listener = listener;
        this.ware = ware;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof ItemActionListener && ProductBaseViewHolder.isClickAllowed()) {
            ((ItemActionListener) listener).onProductClick(ware, position, false, false);
        }
    }
}
