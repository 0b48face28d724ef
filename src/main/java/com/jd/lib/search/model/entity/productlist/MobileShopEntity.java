/*
 * Shop banner data parsed from the mobileShopInfo JSON. The diamond and imgPath keys are bound to
 * isDiamond and imagePath, and there are flags for coupon, promotion, new ware, activity and
 * seckill icons.
 */
package com.jd.lib.search.model.entity.productlist;

import com.jd.framework.json.anotation.JSONField;

public class MobileShopEntity {

    /**
     * 检索关键字
     */
    public String desc;//desc

    /**
     * 1 导购页，0非导购页
     **/
    @JSONField(name = "diamond")
    public boolean isDiamond;


    /**
     * 导购图片地址
     */
    @JSONField(name = "imgPath")
    public String imagePath;

    /**
     * 店铺名称
     */
    public String shopName;//shopName

    /**
     * 是否关注
     */
    public boolean followed;//followed:boolean

    /**
     * 是否显示优惠券图标
     */
    public boolean hasCoupon;

    /**
     * 是否显示促销图标
     */
    public boolean hasPromotion;

    /**
     * 是否显示新品图标
     */
    public boolean hasNewWare;

    /**
     * 是否显示有活动图标
     */
    public boolean hasActivity;

    /**
     * -99999 marks a number the JSON did not supply, so it differs from a real 0.
     */
    public long shopId = -99999;
    public long venderId = -99999;
    public String logoUrl;
    public int venderType;
    public double score = -99999;

    public long followCount = -99999;


    //是否显示秒杀
    public boolean hasSeckill;// 0 1
}
