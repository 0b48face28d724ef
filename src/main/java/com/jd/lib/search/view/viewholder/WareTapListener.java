package com.jd.lib.search.view.viewholder;

import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * A ware row or cell tapped: handed to the list as a product click (after the click guard, unless built
 * unguarded) when the list's listener takes them. The holders' named click listeners hand on to this one.
 */
class WareTapListener implements View.OnClickListener {
    final LabelClickListener listener;
    final WareInfoBean ware;
    final int position;
    private final boolean guarded;
    private final boolean imageClick;

    WareTapListener(LabelClickListener listener, WareInfoBean ware, int position) {
        this(listener, ware, position, true, false);
    }

    /** guarded: only a tap the click guard lets through counts; imageClick: told to the list as a tap on the image. */
    WareTapListener(LabelClickListener listener, WareInfoBean ware, int position, boolean guarded, boolean imageClick) {
        this.listener = listener;
        this.ware = ware;
        this.position = position;
        this.guarded = guarded;
        this.imageClick = imageClick;
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof ItemActionListener && (!guarded || ProductBaseViewHolder.isClickAllowed())) {
            ((ItemActionListener) listener).onProductClick(ware, position, imageClick, false);
        }
    }
}
