/*
 * Reacts to an address-type choice for one sort tab. For "1" or "2" it records the type on the
 * sort entity and has SortTabAdapter show the address bubble, using that type's own bubble and
 * button texts. Any other value changes nothing.
 */
package com.jd.lib.search.filter;

import com.jd.lib.search.callback2.MarkerCallback;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;

final class AddressTypeListener2 implements MarkerCallback {
    final SortConfigEntity.SingleSortEntity entity;
    final SortTabAdapter.SortTabViewHolder holder;
    final SortTabAdapter adapter;

    AddressTypeListener2(SortTabAdapter sortTabAdapter, SortConfigEntity.SingleSortEntity singleSortEntity, SortTabAdapter.SortTabViewHolder sortTabViewHolder) {

        adapter = sortTabAdapter;
        entity = singleSortEntity;
        holder = sortTabViewHolder;
    }

    @Override
    public final void onAddrTypeSelected(String addrType) {
        // A String switch compares with equals, and a null addrType throws NullPointerException
        // here.
        switch (addrType) {
            case "1":
                entity.addrType = "1";
                SortTabAdapter.showAddressBubble(
                        adapter,
                        entity.mainAddressBubbleText,
                        entity.mainAddressBubbleBtnText,
                        holder);
                break;
            case "2":
                entity.addrType = "2";
                SortTabAdapter.showAddressBubble(
                        adapter,
                        entity.channelAddressBubbleText,
                        entity.channelAddressBubbleBtnText,
                        holder);
                break;
        }
    }
}
