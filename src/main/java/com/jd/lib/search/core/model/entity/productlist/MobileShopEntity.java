/*
 * Holds one shop parsed from JSON; hasCoupon, hasNewWare and hasSeckill feed the icon flag in
 * ShopInfo and ConvergeShopInfo.
 */
package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.anotation.JSONField;

public class MobileShopEntity {
    public boolean hasCoupon;
    public boolean hasNewWare;
    public boolean followed;
    public boolean hasSeckill;
    public boolean hasActivity;
    public boolean hasPromotion;
    /**
     * Maps the JSON keys diamond and imgPath onto differently named fields.
     */
    @JSONField(name = "diamond")
    public boolean isDiamond;
    public String desc;
    public String logoUrl;
    @JSONField(name = "imgPath")
    public String imagePath;
    public String shopName;
    /**
     * Ids and counts start at -99999, not zero.
     */
    public long shopId = -99999;
    public long venderId = -99999;
    public double score = -99999;
    public long followCount = -99999;
    public int venderType;
    public String signBoardUrl;
}
