package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** An article row tapped: handed to the list as a product click. */
final class ArticleForListClickListener implements View.OnClickListener {
    private final ArticleForListViewHolder holder;
    private final ItemActionListener listener;
    private final WareInfoBean ware;
    private final int position;

    ArticleForListClickListener(ArticleForListViewHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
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
