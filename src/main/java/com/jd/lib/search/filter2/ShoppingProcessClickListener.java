/*
 * On click, asks the owner's filter fragment to update its address to the global address stored
 * under the "basicShoppingProcess" key.
 */
package com.jd.lib.search.filter2;

import android.view.View;

import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.utils.AddressUtil;

final class ShoppingProcessClickListener implements View.OnClickListener {
    final AddressFilterView owner;

    ShoppingProcessClickListener(AddressFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SearchFilterFragment fragment = AddressFilterView.getFilterFragment(owner);
        fragment.updateAddress(AddressUtil.getAddressGlobal("basicShoppingProcess"));
    }
}
