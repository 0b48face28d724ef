/*
 * Declares three callbacks: a no-argument load-more hook and two per-item exposure handlers that
 * take a context, a list position and a WareInfoBean.
 */
package com.jd.lib.search.callback2;

import android.content.Context;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

public interface ItemExposureListener {

    void loadMoreListener();
    void handleBrowseDeepItemExpo(Context context, int position, WareInfoBean ware ,boolean hasBeginSearch);
    void handleItemOtherExpo(Context context,int position, WareInfoBean ware);
}
