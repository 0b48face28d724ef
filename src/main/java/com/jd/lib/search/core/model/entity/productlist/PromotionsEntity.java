package com.jd.lib.search.core.model.entity.productlist;

/**
 * Used by ShopInfo. An empty default instance stays there when no activity JSON is sent.
 */
@SuppressWarnings("serial")
public class PromotionsEntity {

    /**
     * 来源标识
     */
    public int source;

    /**
     * 活动标题,活动名称
     * json字段 :  title
     */
    public String title;

    /**
     * 活动图片地址
     * json字段 :  imgUrl
     */
    public String imgUrl;

    /**
     * 活动跳转地址
     * json字段 :  actionUrl
     */
    public String actionUrl;

    /**
     * 是否有更多
     */
    public boolean isMore;
}
