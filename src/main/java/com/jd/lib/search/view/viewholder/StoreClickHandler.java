/*
 * Passes a tap on a product row's store line to the row callback as a store click. It uses the
 * context, ware and position captured when the handler was made, not the tapped view's context.
 */
package com.jd.lib.search.view.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.search.core.listener.ItemActionListener;
import com.jd.lib.search.core.listener.LabelClickListener;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/** The store line (to-store ware) of a product row tapped: handed to the list as a store click. */
final class StoreClickHandler implements View.OnClickListener {
    private final ProductLeStyle2ListHolder holder;
    private final Context context;
    private final WareInfoBean ware;
    private final LabelClickListener callback;
    private final int position;

    StoreClickHandler(ProductLeStyle2ListHolder holder, Context context, WareInfoBean ware, LabelClickListener callback, int position) {
        this.holder = holder;
        this.context = context;
        this.ware = ware;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A callback that is only a LabelClickListener has no store event, and a null callback
        // fails instanceof, so in both cases the tap is ignored.
        if (callback instanceof ItemActionListener) {
            ((ItemActionListener) callback).onStoreClick(context, ware, position);
        }
    }
}
