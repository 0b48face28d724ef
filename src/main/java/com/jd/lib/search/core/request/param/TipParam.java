package com.jd.lib.search.core.request.param;

/** The body of a suggestion request: the typed text and the promotion or coupon batch the suggestions are limited to. */
public class TipParam {
    public String keyword;
    public String activityId;
    public String couponBatch;

    public TipParam(String keyword) {
        this.keyword = keyword;
    }
}
