package com.jd.lib.search.callback2;

import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;

import org.json.JSONObject;

/**
 * Static tracking entry points. Each takes the list callback and the ware bean, with page
 * parameters as an org.json JSONObject.
 */
public final class ItemMtaHelper {

    /**
     * 卡片曝光时上报Mta
     *
     * @param listener   SearchListCallback
     * @param ware       WareInfoBean
     * @param isLowLevel String
     * @param pageParam  页面参数
     */
    public static void sendExpoMta(SearchListCallback listener, WareInfoBean ware, String isLowLevel, JSONObject pageParam) {

    }

    /**
     * 卡片点击时上报Mta
     *
     * @param listener  SearchListCallback
     * @param ware      WareInfoBean
     * @param pageParam 页面参数
     */
    public static void sendClickMta(SearchListCallback listener, WareInfoBean ware, JSONObject pageParam) {

    }

    /**
     * Same parameters as sendClickMta, without the isLowLevel flag that sendExpoMta takes.
     */
    public static void sendLbsMta(SearchListCallback listener, WareInfoBean ware, JSONObject pageParam) {

    }

}
