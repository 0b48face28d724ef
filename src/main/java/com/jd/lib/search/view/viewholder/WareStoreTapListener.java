package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** A ware's store or sellers text tapped: handed to the list as a store click of the ware when it takes them. */
class WareStoreTapListener extends WareTapListener {
    WareStoreTapListener(LabelClickListener listener, WareInfoBean ware, int position) {
        super(listener, ware, position);
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof ItemActionListener) {
            ((ItemActionListener) listener).onStoreClick(v.getContext(), ware, position);
        }
    }
}
