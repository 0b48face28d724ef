package com.jd.lib.search.core.ad;

import android.text.TextUtils;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

/**
 * Advertising checks of product cards.
 */
public class AdUtils {

    /** A ware is an ad when the server marks it with an adStatus other than "0" (the value reported as adStatus). */
    public static boolean isAd(WareInfoBean ware) {
        return ware != null && !TextUtils.isEmpty(ware.adStatus) && !TextUtils.equals("0", ware.adStatus);
    }
}
