/*
 * Offers one static hook for each photo-buy tracking event: the empty-page, ware, coupon,
 * filter-out and unified-filter events. Every hook has an empty body, so a call records nothing
 * and returns at once. Each hook takes the tracking listener first, followed by that event's data.
 */
package com.jd.lib.search.callback;

import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEmptyEntity;
import com.jd.lib.search.core.model.entity.productlist.ThdCouponEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.view.photobuy.SearchPhotoBuyMtaListener;

/**
 * 没有逻辑无事发生
 */
public final class PhotoBuyMtaNoOp {

    /**
     * The listener and the entity are both ignored. The same holds for every hook below.
     */
    public static void reportEmptyPageFilterTag(SearchPhotoBuyMtaListener data, EmptyPageFilterOutTagEntity entity) {

    }

    public static void reportEmptyPageExpose(SearchPhotoBuyMtaListener data, ProductListEmptyEntity emptyEntity) {

    }

    public static void reportEmptyPageClick(SearchPhotoBuyMtaListener data, ProductListEmptyEntity emptyEntity) {

    }

    /**
     * The ware hooks ignore the index, so any value, even a negative one, is accepted without
     * error.
     */
    public static void reportWareExpose(SearchPhotoBuyMtaListener data, WareInfoBean item, int index) {

    }

    public static void reportWareClick(SearchPhotoBuyMtaListener data, WareInfoBean item, int index) {

    }

    public static void reportWareAddCart(SearchPhotoBuyMtaListener data, WareInfoBean item, int index) {

    }

    /**
     * None of the six arguments is read, including the key, log, next page name and ware info
     * strings, so null values are accepted.
     */
    public static void reportWareExtra(SearchPhotoBuyMtaListener data, String key, String log, WareInfoBean item, String nextPageName, String wareInfo) {

    }

    public static void reportCouponExpose(SearchPhotoBuyMtaListener data, ThdCouponEntity couponEntity) {

    }

    public static void reportCouponClick(SearchPhotoBuyMtaListener data, ThdCouponEntity couponEntity) {

    }

    public static void reportCouponReceive(SearchPhotoBuyMtaListener data, ThdCouponEntity couponEntity) {

    }

    public static void reportCouponUse(SearchPhotoBuyMtaListener data, ThdCouponEntity couponEntity) {

    }

    /**
     * Every filter-out hook ignores the position, so an out-of-range value causes no error.
     */
    public static void reportFilterOutExpose(SearchPhotoBuyMtaListener data, FilterOutEntity entity, int position) {

    }

    /**
     * The reset hook takes only the listener and does nothing with it.
     */
    public static void reportFilterOutReset(SearchPhotoBuyMtaListener data) {

    }

    public static void reportFilterOutClick(SearchPhotoBuyMtaListener data, FilterOutEntity entity, int position) {

    }

    public static void reportFilterOutSelect(SearchPhotoBuyMtaListener data, FilterOutEntity entity, int position) {

    }

    public static void reportFilterOutRemove(SearchPhotoBuyMtaListener data, FilterOutEntity entity, int position) {

    }

    /**
     * The action value is never interpreted, so any int is accepted.
     */
    public static void reportUnifiedFilterClick(SearchPhotoBuyMtaListener data, UnifiedFilter filter, int action) {

    }

}
