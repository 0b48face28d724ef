/*
 * Holds one search ad's shop data as public mutable fields, with nested lists of child links and
 * shop icons; it has no logic, so callers fill and read the fields directly.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

/**
 * @description: 搜索广告：店铺信息
 */
public class AdsShopEntiry {

    /**
     * 店铺名称
     */
    public String shopName;
    public String exposalUrl;
    /**
     * 店铺logo图标URL
     */
    public String logoUrl;
    /**
     * 点击跳转URL
     */
    public String clickUrl;
    public String styleType;
    /**
     * 店铺关注数量
     */
    public String followCount;
    /**
     * 商户ID
     */
    public String venderId;
    public String adIconResCode;
    public String shopId;
    /**
     * 店铺图标
     */
    public List<ShopIcon> shopIcons;
    /**
     * 商家类型
     */
    public String venderType;
    /**
     * 店铺图片
     */
    public String imageUrl;
    /**
     * 下方子链接信息
     */
    public List<ChildLink> childLinks;


    /**
     * Non-static inner class, so each instance can only be created through an enclosing
     * AdsShopEntiry instance.
     */
    public class ChildLink{
        public String linkType;
        public String keyword;
        public String linkClickUrl;
        public String linkUrl;
    }

    /**
     * Also non-static, so it likewise needs an enclosing instance.
     */
    public class ShopIcon{
        public String resCode;
    }
}
