package com.jd.lib.search.view.adapter;

import android.view.View;

import com.jd.lib.search.R;

/** A gift row tapped anywhere: the same as tapping its checkbox. */
final class GiftItemClickListener implements View.OnClickListener {
    GiftItemClickListener(FarePurchaseAdapter adapter, int position) {
    }

    @Override
    public void onClick(View v) {
        View checkBoxView = v.findViewById(R.id.cart_pack_product_gift_cb_view);
        if (checkBoxView != null && checkBoxView != v) {
            checkBoxView.performClick();
        }
    }
}
