/*
 * Holds a product's coupon text as one string.
 */
package com.jd.lib.search.model.entity.productlist;

@SuppressWarnings("serial")
public class CouponEntity {
    /**
     * 商品优惠劵信息
     */
    public String coupon;
}
