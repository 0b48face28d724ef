package com.jd.lib.search.view.viewholder.searchfilter;

import android.view.View;

import com.weltetia.common.utils.AddressUtil;

/** A tap on the drawer's delivery address line opens the stock (deliverable to) page for that address. */
final class AddressClickListener implements View.OnClickListener {
    private final ServiceDiscountFilterHolder holder;

    AddressClickListener(ServiceDiscountFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment != null) {
            holder.fragment.openStockFilter(AddressUtil.getAddressGlobal());
        }
    }
}
