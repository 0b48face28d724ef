/*
 * Turns the result of a location request into an address type for the MarkerCallback, "1" or "0",
 * and stores the fix on SortTabAdapter2 when the detail address is present and not the same as the
 * short address for the current search. A failed request, or a fix with neither POI nor detail
 * address, gives "0" and stores nothing. A null fix or null context reports nothing at all.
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

/**
 * LBS定位监听
 *
 */
final class LocationListener implements JDLocationListener {
    final SortTabAdapter2 owner;
    final MarkerCallback callback;

    LocationListener(SortTabAdapter2 owner, MarkerCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFail(JDLocationError jdLocationError) {
        // Any failure reports "0" and stores nothing.
        callback.onAddrTypeSelected("0");
    }

    @Override
    public final void onSuccess(JDLocation jdLocation) {
        if (jdLocation != null && owner.getContext() != null) {
            // Assumes the host context is a ProductListActivity; anything else throws
            // ClassCastException.
            SearchFilterState fstate = ((ProductListActivity) owner.getContext()).getSearchDataHolder();
            // Short address built from the last filter key and search URL, compared below against
            // the POI and the detail address.
            String shortName = AddressHelper.getShortAddress(fstate.lastFilterKey, fstate.searchUrl);

            // Neither POI nor detail address: "0" and nothing stored.
            if (TextUtils.isEmpty(jdLocation.getPoi()) && TextUtils.isEmpty(jdLocation.getDetailAddress())) {
                callback.onAddrTypeSelected("0");
            } else if (!TextUtils.isEmpty(jdLocation.getPoi()) && TextUtils.equals(shortName, jdLocation
                    .getPoi())) {
                // POI matches the current short address: "0" and the fix is not stored.
                callback.onAddrTypeSelected("0");
            } else if (!TextUtils.isEmpty(jdLocation.getDetailAddress()) && TextUtils
                    .equals(shortName, jdLocation.getDetailAddress())) {
                // Detail address matches: the fix is kept for a later save, but the type is still
                // "0".
                owner.setLocation(jdLocation);
                callback.onAddrTypeSelected("0");
            } else {
                // Any other non-empty address is new, so it is kept and reported as "1".
                owner.setLocation(jdLocation);
                callback.onAddrTypeSelected("1");
            }
        }
    }
}
