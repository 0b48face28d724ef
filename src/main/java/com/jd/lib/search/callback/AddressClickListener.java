/*
 * Forwards a view click to one of three handlers picked by type, passing the stored owner, item
 * and position unchanged. Type 0 hands a photo-buy category and its position to the owner's
 * categoryTabClick. Type 1 calls SearchAddressAdapter.toggleSelection. Every other value calls
 * CalendarAdapter.toggleItem. All fields are final, so an instance dispatches the same way on
 * every click, and owner and item must have the runtime types its type expects or the cast throws
 * when the view is tapped.
 */
package com.jd.lib.search.callback;

import android.view.View;

import com.jd.lib.search.address.SearchAddressAdapter;
import com.jd.lib.search.core.model.entity.addresspicker.AddressDetailBean;
import com.jd.lib.search.core.model.entity.photobuy.SearchPhotoBuyCategoryEntity;
import com.jd.lib.search.core.model.entity.productlist.BiddingFilterEntity;
import com.jd.lib.search.filter.CalendarAdapter;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyCategoryClickListener;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyTabHolder;

public final class AddressClickListener implements View.OnClickListener {
    // Selects which click handler the event is forwarded to.
    public final int type;
    /**
     * Object whose handler receives the click; it is cast to a different class in each branch of
     * onClick.
     */
    public final Object owner;
    public final Object item;
    /**
     * Index of the clicked entry in its list, passed through to the handler as given.
     */
    public final int position;

    /**
     * General form used for the photo-buy category case (type 0) and the calendar case (any value
     * other than 0 and 1); argument order is owner, item, position, type.
     */
    public AddressClickListener(final Object owner, final Object item, final int position, final int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    /**
     * Shortcut for the address list: type is fixed to 1, so a click always reaches toggleSelection
     * on this adapter with this bean.
     */
    public AddressClickListener(final SearchAddressAdapter searchAddressAdapter, final int position, final AddressDetailBean addressDetailBean) {
        this.type = 1;
        this.owner = searchAddressAdapter;
        this.position = position;
        this.item = addressDetailBean;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            // Any type other than 0 and 1 is treated as a calendar filter click.
            default: {
                final BiddingFilterEntity.CalendarFilterItem calendarFilterItem = (BiddingFilterEntity.CalendarFilterItem) this.item;
                final int position = this.position;
                CalendarAdapter.toggleItem((CalendarAdapter) this.owner, calendarFilterItem, position);
                return;
            }
            case 1: {
                final AddressDetailBean addressDetailBean = (AddressDetailBean) this.item;
                SearchAddressAdapter.toggleSelection((SearchAddressAdapter) this.owner, this.position, addressDetailBean);
                return;
            }
            case 0: {
                final SearchPhotoBuyCategoryEntity searchPhotoBuyCategoryEntity = (SearchPhotoBuyCategoryEntity) this.item;
                final int position3 = this.position;
                ((SearchPhotoBuyCategoryClickListener) this.owner).categoryTabClick(searchPhotoBuyCategoryEntity, position3);
                return;
            }
        }
    }
}
