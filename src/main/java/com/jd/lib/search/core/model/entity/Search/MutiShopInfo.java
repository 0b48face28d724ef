/*
 * Holds one shop card from search results with its tags, coupons and banners. It derives two
 * values from its string fields: the star rating to show, and whether lastestWareNum, hasSeckill
 * or hasCoupon call for an icon.
 */
package com.jd.lib.search.core.model.entity.Search;

import android.text.TextUtils;

import com.jd.lib.search.util.SearchDataUtils;

import java.util.List;

public class MutiShopInfo {
    public String shopId;
    public String shopName;
    public String shopBrief;
    public String signBoardUrl;
    public String imgUrl;
    public String score;
    public String scoreRankRateGrade;
    public String followCount;
    public String followed;
    public List<TagBean> tagList;
    public String openAPPUrl;
    public String logoUrl;
    public String commonGoodShop;
    public String shopHomeOpenAppUrl;
    public String guideText;
    public String extension_id;
    public String lastestWareNum;
    public String hasSeckill;
    public String hasCoupon;
    public List<CouponBean> couponList;
    public List<ShopBannerInfo> shopBanner;
    public String superExperienceStoreType;
    public String venderType;
    public String venderId;
    public String shopGradeStar;
    public String exposalUrl;
    public String clickUrl;
    public boolean isExpo;
    public boolean isAdExpo;
    public String style_type;
    public String liveStatus;

    public static class ShopBannerInfo {
        public String imageUrl;
        public String jumpUrl;
        public String title;
    }

    public static class CouponBean {
        public String couponType;
        public String couponText;
    }

    public static class TagBean {
        public String tagType;
        public CouponBean couponBean;
        public String tagText;

        /**
         * The two constructors fill either couponBean or tagText, and the other one stays null.
         */
        public TagBean(String tagType, CouponBean couponBean) {
            this.tagType = tagType;
            this.couponBean = couponBean;
        }

        public TagBean(String tagType, String tagText) {
            this.tagType = tagType;
            this.tagText = tagText;
        }
    }

    /**
     * Prefers shopGradeStar and falls back to scoreRankRateGrade only when shopGradeStar is empty.
     * Both go through SearchDataUtils.parseDouble, so a shopGradeStar of "4.5" is used whatever
     * the grade holds.
     */
    public double getRealShopStar() {
        if (TextUtils.isEmpty(shopGradeStar)) {
            return SearchDataUtils.parseDouble(scoreRankRateGrade);
        } else {
            return SearchDataUtils.parseDouble(shopGradeStar);
        }
    }

    /**
     * True if lastestWareNum is non-empty, or if hasSeckill or hasCoupon is exactly "1"; flags of
     * "0" or null count as absent.
     */
    public boolean hasIcon() {
        if (!TextUtils.isEmpty(lastestWareNum) || TextUtils.equals(hasSeckill, "1")
                || TextUtils.equals(hasCoupon, "1")) {
            return true;
        }
        return false;
    }
}
