package com.jd.lib.search.core.model.entity.productlist;

/** The cart's sum for a coupon batch: the amount of the chosen wares shown in the converge list's total-cost bar. */
public class CouponCarExtEntity {
    public String code;
    public ResultBean result;

    public static class ResultBean {
        /** The total text of the wares of the batch in the cart; empty hides the bar. */
        public String promotionTotalT;
        public String totalPrice;
        public String totalNum;
    }
}
