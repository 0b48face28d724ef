/*
 * Serializable shop record for search results that holds identity, wares, coupons, live and
 * ranking data, plus helpers that turn raw fields into display values and flags. The score helpers
 * prefer shopGradeStar and fall back to scoreRankGrade, and the live helpers combine
 * shopStyleType, shopLiveInfo and isStyleV13. GatherRanking.hasExpo is mutable state that
 * ShopRankingView sets after its first exposure report, so the same ranking object is reported
 * once.
 */
package com.jd.lib.search.searchshop.bean;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.core.model.entity.productlist.IconShopBean;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchResourceUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class Shop implements Serializable {
    public String shopId; // 店铺ID
    public String venderId; // 供应商ID
    public String shopStyleType;
    public String shopName;
    public int venderType;
    public List<IconShopBean> shopTagList;//店铺标签列表
    public List<Ware> wareList;//商品列表
    // 店铺头像Url
    public String logoUrl;
    public String squareLogoUrl;
    // "1" - 方形logo
    public String squareLogo;
    public boolean hasExpo;
    // 去店铺按钮
    public String goShopImg;
    // 关注人数
    public long followCount;
    public String exposalUrl;
    //点击上报url
    public String clickUrl;
    public double score;
    public String scoreRankGrade;
    public String shopTagIconId;
    public String shopTagIconId2;
    // P13n特征 原始特征
    public String p13nFeature1;
    public String leftSlidingImg;
    public String leftSlidingImgDark;
    // 广告
    public boolean adShop;
    public String logidLocal;
    //拍卖店铺标志
    public boolean auctionShop;
    public List<Coupon> conponInfoList;
    public boolean isDiamond;
    public String signboardUrl; //钻展图url
    public boolean hasCoupon;
    public boolean hasNewWare;
    public String openTime;//开店时间
    public String openAppUrl;
    public int index;
    // 跳转直播间所需信息
    public ShopLiveInfo shopLiveInfo;
    public String extensionId;
    public String requestId;
    public String shopLabel;
    public boolean jumpDetail = false;
    // 聚合排行榜信息
    public GatherRanking gatherRanking;

    public static class GatherRanking {
        public String rankId; // 排行榜ID
        public String rankTitle; // 标题
        public String rankUrl; // 跳转地址
        public String rankNum; // 排名
        public String rankImageUrl; // 排行榜图标
        public boolean hasExpo; // 标记是否已经曝光过
    }

    public MiniApp lingPromotionDetailDTO;

    /**
     * True only when the ranking exists and title, number and URL are all non-empty; rankImageUrl
     * is not required, and ShopRankingView hides its icon when that is empty.
     */
    public boolean checkRankingValid() {
        return gatherRanking != null
                && !TextUtils.isEmpty(gatherRanking.rankTitle)
                && !TextUtils.isEmpty(gatherRanking.rankNum)
                && !TextUtils.isEmpty(gatherRanking.rankUrl);
    }

    public String shopGradeStar;

    public JDJSONObject mtaMap;

    public boolean showLongPictures;

    /**
     * At 10000 or more, divides by 10000, formats to one decimal and strips ".0" before appending
     * the ten-thousand unit text: 15000 gives "1.5", 20000 gives "2.0" and then "2". Below 10000
     * the raw count is returned, e.g. "9999".
     */
    public String getFollowCountString() {
        if (followCount >= 10000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String number = df.format(followCount * 1.0 / 10000);
            return (number.contains(".0") ? number.replace(".0", "") : number) + SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_product_filter_ten_thousand);
        } else {
            return String.valueOf(followCount);
        }
    }

    /**
     * A non-empty shopGradeStar wins even when scoreRankGrade is also set; otherwise the parsed
     * scoreRankGrade is used.
     */
    public double getRealScoreGrade() {
        double realScore;
        if (!TextUtils.isEmpty(shopGradeStar)) {
            realScore = SearchDataUtils.parseDouble(shopGradeStar);
        } else {
            realScore = getScoreRankGrade();
        }
        return realScore;
    }

    public double getScoreRankGrade() {
        // Null or empty text and any parse failure both yield 0, so a missing grade looks the same
        // as a zero grade.
        if (TextUtils.isEmpty(scoreRankGrade)) {
            return 0;
        }

        double result;
        try {
            result = Double.parseDouble(scoreRankGrade);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    //该店铺是否有秒杀
    public boolean hasSecKill() {
        // Null entries are skipped; returns true at the first ware flagged isSeckillWare, and
        // false for a null or empty list.
        if (wareList != null && !wareList.isEmpty()) {
            for (Ware ware : wareList) {
                if (ware != null && ware.isSeckillWare) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSquareLogo() {
        return TextUtils.equals("1", squareLogo);
    }

    //判断是否是直播店铺
    public boolean isLiveShop() {
        // Needs both the "live" style and non-null live info; isLiveInfoValid instead checks only
        // that liveId is non-empty, whatever shopStyleType is.
        return TextUtils.equals(shopStyleType, "live") && shopLiveInfo != null;
    }

    //判断直播信息是否有效
    public boolean isLiveInfoValid() {
        return shopLiveInfo != null && !TextUtils.isEmpty(shopLiveInfo.liveId);
    }

    public boolean isStyleV13;

    public boolean isLiveShopV13() {
        return isStyleV13 && isLiveShop();
    }

}
