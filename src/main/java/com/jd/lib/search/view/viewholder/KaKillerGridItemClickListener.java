package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A category-killer grid cell tapped: handed to the list as a product click. */
final class KaKillerGridItemClickListener implements View.OnClickListener {
    private final KaKillerForGridViewHolder holder;
    private final ItemActionListener listener;
    private final WareInfoBean ware;
    private final int position;

    KaKillerGridItemClickListener(KaKillerForGridViewHolder holder, ItemActionListener listener, WareInfoBean ware, int position) {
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
