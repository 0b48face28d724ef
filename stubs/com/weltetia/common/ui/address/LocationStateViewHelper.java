/*
 * Stand-in for the host's location bar helper (com.weltetia.common.ui.address.LocationStateViewHelper):
 * the "turn on location" prompt may be shown while the app has no location permission.
 */
package com.weltetia.common.ui.address;

import com.weltetia.common.ui.UnAddressSelectUtils;

public class LocationStateViewHelper {
    public static boolean canShowAlert() {
        return !UnAddressSelectUtils.hasLocationPermission();
    }
}
