/*
 * Stand-in for the host's address helpers (com.weltetia.common.ui.UnAddressSelectUtils): whether the
 * app may use the location, saving an address record as the current delivery address (the address
 * store of AddressUtil, scene "basicShoppingProcess"), and turning a record into an AddressGlobal.
 */
package com.weltetia.common.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.ui.address.entity.UnAddressInfo;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.jdsdk.JdSdk;

public class UnAddressSelectUtils {
    public static boolean hasLocationPermission() {
        Context context = JdSdk.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void saveAddress(UnAddressInfo info) {
        if (info == null) {
            return;
        }
        copy(info, AddressUtil.getAddressGlobal("basicShoppingProcess"));
        AddressUtil.onAddressChanged();
    }

    public static AddressGlobal addressInfoToAddressGlobal(UnAddressInfo info) {
        if (info == null) {
            return null;
        }
        AddressGlobal global = new AddressGlobal();
        copy(info, global);
        return global;
    }

    private static void copy(UnAddressInfo info, AddressGlobal global) {
        global.setId(info.addressId);
        global.setIdProvince(info.provinceId);
        global.setIdCity(info.cityId);
        global.setIdArea(info.countyId);
        global.setIdTown(info.townId);
        global.setProvinceName(nonNull(info.provinceName));
        global.setCityName(nonNull(info.cityName));
        global.setAreaName(nonNull(info.countyName));
        global.setTownName(nonNull(info.townName));
        global.setWhere(nonNull(info.fullAddress));
        global.setAddressDetail(nonNull(info.detailAddress));
        global.setShortAddressName(nonNull(info.shortAddressName));
        global.setLatitude(String.valueOf(info.lat));
        global.setLongitude(String.valueOf(info.lng));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
