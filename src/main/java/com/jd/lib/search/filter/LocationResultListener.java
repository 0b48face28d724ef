/*
 * Turns a location lookup into an address-type choice for the callback. It sends "0" on failure,
 * on an empty location, or when the location matches the current short address, and "1" when it
 * differs. The callback is cast to AddressTypeListener2, so it must be one. When the detail
 * address decides the result, the location is stored on the owning SortTabAdapter before the
 * callback runs.
 */
package com.jd.lib.search.filter;

import android.text.TextUtils;

import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.callback2.MarkerCallback;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import com.weltetia.common.lbs.jdlocation.JDLocationError;
import com.weltetia.common.lbs.jdlocation.JDLocationListener;

final class LocationResultListener implements JDLocationListener {
    final SortTabAdapter owner;
    final MarkerCallback callback;

    LocationResultListener(SortTabAdapter owner, MarkerCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void onFail(JDLocationError jdLocationError) {
        ((AddressTypeListener2)this.callback).onAddrTypeSelected("0");
    }

    public final void onSuccess(JDLocation jdLocation) {
        // Nothing is reported when the location is null or the adapter has no Context. The Context
        // must be a ProductListActivity for the cast below to work.
        if (jdLocation != null && SortTabAdapter.getContext(this.owner) != null) {
            SearchFilterState searchFilterState = ((ProductListActivity)SortTabAdapter.getContext(this.owner)).getSearchDataHolder();
            String oldAddress = AddressHelper.getShortAddress(searchFilterState.lastFilterKey, searchFilterState.searchUrl);
            // The AND of two 0/1 flags is nonzero only when both the POI and the detail address
            // are empty. For example, 1 & 0 = 0 lets a location that has only a detail address go
            // on.
            int poiEmpty = TextUtils.isEmpty(jdLocation.getPoi()) ? 1 : 0;
            if ((poiEmpty & (TextUtils.isEmpty(jdLocation.getDetailAddress()) ? 1 : 0)) != 0) {
                ((AddressTypeListener2)this.callback).onAddrTypeSelected("0");
            } else {
                boolean sameAddress;
                // A POI match is checked first and sends "0" without storing the location.
                if (!TextUtils.isEmpty(jdLocation.getPoi())) {
                    sameAddress = TextUtils.equals(oldAddress, jdLocation.getPoi());
                } else {
                    sameAddress = false;
                }

                if (sameAddress) {
                    ((AddressTypeListener2)this.callback).onAddrTypeSelected("0");
                } else {
                    if (!TextUtils.isEmpty(jdLocation.getDetailAddress())) {
                        sameAddress = TextUtils.equals(oldAddress, jdLocation.getDetailAddress());
                    } else {
                        sameAddress = false;
                    }

                    // Example: the old address is "A", the POI is "B" and the detail is "A". The
                    // POI check fails and the detail check matches, so the location is stored and
                    // "0" is sent.
                    if (sameAddress) {
                        SortTabAdapter.setLocation(this.owner, jdLocation);
                        ((AddressTypeListener2)this.callback).onAddrTypeSelected("0");
                    } else {
                        // Neither field matches the old address, so the new location is stored and
                        // "1" is sent.
                        SortTabAdapter.setLocation(this.owner, jdLocation);
                        ((AddressTypeListener2)this.callback).onAddrTypeSelected("1");
                    }

                }
            }
        }
    }
}
