/*
 * Decides from one search response object which shop banner and activity to show. The constructor
 * first copies the raw strings for the ad shop, multiple shops, single shop and activity, then
 * picks at most one shop source by priority, ad shop over multiple shops over single shop, and
 * parses it. It then parses the activity and sets one of two activity flags depending on whether a
 * shop is shown. resetShopState clears the flags and strings but leaves the parsed entities and
 * multiShopInfos as they were.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.MutiShopInfo;
import com.jd.lib.search.core.model.entity.productlist.AdsShopEntity;
import com.jd.lib.search.core.model.entity.productlist.MobileShopEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionsEntity;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public class ShopInfo {

    public static final String TAG = "ShopInfo";

    public boolean hasRecommendShop;                          // 是否有推荐店铺
    public boolean hasRecommendActivityWithShop;              // 是否有活动，显示店铺
    public boolean hasRecommendActivityWithoutShop;           // 是否有活动，不显示店铺
    public String jsonRecommendShop;                      // 推荐店铺json串
    public String jsonRecommendActivity;                     // 推荐活动json串
    public String jsonAdsShop;                           // 广告店铺
    public String multiShopString;                        // 轮播店铺
    public List<MutiShopInfo> multiShopInfos;             // 轮播店铺列表
    public String carouselTime;                         // 多个店铺轮播切换的时间间隔

    public MobileShopEntity mobileshopEntity = new MobileShopEntity();
    public PromotionsEntity promotionsEntity = new PromotionsEntity();
    public AdsShopEntity adsShopEntity = new AdsShopEntity();
    boolean isHasIcon;                                    // 是否有优惠券、新品或秒杀图标
    public boolean isHasImgPath = false;


    public boolean isHasIcon() {
        return isHasIcon;
    }


    public ShopInfo(JDJSONObject obj) {

        if (obj != null) {
            jsonRecommendShop = obj.optString("mobileShopInfo", "");
            jsonRecommendActivity = obj.optString("activity", "");  // 推荐活动
            jsonAdsShop = obj.optString("adShop", "");              // 广告店铺
            // carouselTime is set only when multiShops carries a shopList; otherwise it stays
            // null.
            if (obj.optJSONObject("multiShops")!= null
                    && obj.optJSONObject("multiShops").optJSONArray("shopList")!=null) {
                multiShopString = obj.optJSONObject("multiShops").optJSONArray("shopList").toString();// 轮播店铺
                carouselTime = obj.optJSONObject("multiShops").optString("carouselTime");// 多个店铺轮播切换的时间
            } else {
                multiShopString = "";
            }
        }

        // A non-empty ad shop wins: the other two shop strings are blanked so later code sees only
        // the ad. With a null obj every string is null, so all branches fall through to no shop.
        if(!TextUtils.isEmpty(jsonAdsShop)) {
            hasRecommendShop = true;
            jsonRecommendShop = "";
            multiShopString = "";
            adsShopEntity = JDJSON.parseObject(jsonAdsShop, AdsShopEntity.class);
            
        } else if (!TextUtils.isEmpty(multiShopString)) {
            // 多个店铺
            multiShopInfos = JDJSON.parseArray(multiShopString, MutiShopInfo.class);
            // A null or empty parsed list counts as no shop. With more than one shop the activity
            // string is blanked, so no activity is parsed or flagged; a single shop keeps it.
            if (multiShopInfos != null && !multiShopInfos.isEmpty()) {
                hasRecommendShop = true;
                if (multiShopInfos.size() > 1) {
                    jsonRecommendActivity = "";
                }
            } else {
                hasRecommendShop = false;
            }
            jsonRecommendShop = "";
        } else if (!TextUtils.isEmpty(jsonRecommendShop)) {
            // 单个店铺
            hasRecommendShop = true;
            mobileshopEntity = JDJSON.parseObject(jsonRecommendShop, MobileShopEntity.class);
            // True if any one of coupon, new ware or seckill is set; this branch alone sets
            // isHasIcon.
            isHasIcon = mobileshopEntity.hasCoupon || mobileshopEntity.hasNewWare || mobileshopEntity.hasSeckill;
        } else {
            hasRecommendShop = false;
        }

        // A failed activity parse is only logged; promotionsEntity keeps its previous object,
        // while the flags below still follow whether the string is non-empty.
        try {
            if (!TextUtils.isEmpty(jsonRecommendActivity)) {
                promotionsEntity = JDJSON.parseObject(jsonRecommendActivity, PromotionsEntity.class);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d(TAG, "activity -->> 解析错误");
            }
        }
        // At most one of the two activity flags becomes true per construction: WithShop when a
        // shop is shown, WithoutShop otherwise. Example: a single shop plus an activity gives
        // WithShop true; an activity alone gives WithoutShop true.
        if (hasRecommendShop) {
            if (!TextUtils.isEmpty(jsonRecommendActivity)) {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 显示店铺显示推荐活动");
                }
                hasRecommendActivityWithShop = true;
            } else {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 显示店铺不显示推荐活动");
                }
                hasRecommendActivityWithShop = false;
            }
        } else {
            if (!TextUtils.isEmpty(jsonRecommendActivity)) {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 不显示店铺,显示推荐活动");
                }
                hasRecommendActivityWithoutShop = true;
            } else {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> 不显示店铺也不显示推荐活动");
                }
                hasRecommendActivityWithoutShop = false;
            }
        }
    }

    public void resetShopState() {
        hasRecommendShop = false;
        hasRecommendActivityWithShop = false;
        hasRecommendActivityWithoutShop = false;
        isHasIcon = false;
        isHasImgPath = false;
        jsonRecommendShop = "";
        jsonRecommendActivity = "";
        jsonAdsShop = "";
        multiShopString = "";
        carouselTime = "";
    }


}
