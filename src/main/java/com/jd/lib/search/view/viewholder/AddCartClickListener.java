package com.jd.lib.search.view.viewholder;

import android.view.View;

/** The add-to-cart button of the gather order card tapped: the wares of the group shown go into the cart. */
final class AddCartClickListener implements View.OnClickListener {
    private final GatherOrderViewHolder holder;

    AddCartClickListener(GatherOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GatherOrderViewHolder.addGroupToCart(holder);
    }
}
