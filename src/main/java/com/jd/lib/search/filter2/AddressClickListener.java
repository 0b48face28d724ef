/*
 * Click handler for the address row of AddressFilterGridView: it reads the global address for the
 * "basicShoppingProcess" key and passes it to the bound fragment's selectAddress.
 */
package com.jd.lib.search.filter2;

import android.view.View;

import com.weltetia.common.utils.AddressUtil;

final class AddressClickListener implements View.OnClickListener {
    final AddressFilterGridView addressFilterView;

    AddressClickListener(AddressFilterGridView view) {
        this.addressFilterView = view;
    }

    @Override
    public final void onClick(View v) {
        AddressFilterGridView.getFilterFragment(addressFilterView).selectAddress(AddressUtil.getAddressGlobal("basicShoppingProcess"));
    }
}
