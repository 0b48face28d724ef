/*
 * Reacts to an address-type choice for one sort tab. It records the chosen type on the tab's
 * SingleSortEntity and asks the owning SortTabAdapter2 to show the matching address bubble on the
 * tab's holder.
 */
package com.jd.lib.search.filter;

import com.jd.lib.search.callback2.MarkerCallback;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;

final class AddressTypeListener implements MarkerCallback {
    final SortTabAdapter2 owner;
    final SortConfigEntity.SingleSortEntity entity;
    final SortTabAdapter2.SortTabViewHolder holder;

    AddressTypeListener(SortConfigEntity.SingleSortEntity entity, SortTabAdapter2.SortTabViewHolder holder, SortTabAdapter2 owner) {
        this.owner = owner;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public final void onAddrTypeSelected(final String addrType) {
        SortConfigEntity.SingleSortEntity entity = this.entity;
        SortTabAdapter2.SortTabViewHolder holder = this.holder;
        SortTabAdapter2 owner = this.owner;
        // Only "1" and "2" are acted on: "1" shows the main bubble texts and "2" the channel ones.
        // Any other value leaves both the entity and the bubble untouched. addrType must be
        // non-null because equals is called on it.
        if (!addrType.equals("1")) {
            if (addrType.equals("2")) {
                entity.addrType = "2";
                owner.showAddressBubble(entity.channelAddressBubbleText, entity.channelAddressBubbleBtnText, holder);
            }
        } else {
            entity.addrType = "1";
            owner.showAddressBubble(entity.mainAddressBubbleText, entity.mainAddressBubbleBtnText, holder);
        }

    }
}
