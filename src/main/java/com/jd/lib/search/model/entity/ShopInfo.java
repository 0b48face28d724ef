/*
 * Builds the shop and activity banner state of a search result from one JSON object. The
 * constructor reads the mobileShopInfo and activity strings and parses each non-empty one into
 * MobileShopEntity or PromotionsEntity. It then sets flags saying which banner combination to
 * show.
 */
package com.jd.lib.search.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.search.model.entity.productlist.MobileShopEntity;
import com.jd.lib.search.core.model.entity.productlist.PromotionsEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

public class ShopInfo {
    /**
     * Log tag, used only when Log.D is on.
     */
    public static final String TAG = "ShopInfo";

    /**
     * 店铺对象
     */
    public MobileShopEntity mobileshopEntity = new MobileShopEntity();

    /**
     * 推荐活动
     */
    public PromotionsEntity promotionsEntity = new PromotionsEntity();

    /**
     * 是否有图片资源
     * */
    public boolean isHasImgPath = false;

    /**
     * 是否有优惠券 新品 秒杀
     * */
    boolean isHasIcon;

    /**
     * 推荐店铺模块高度
     * */
    public int recommendShopViewHeight = 0;

    /**
     * 推荐店铺和活动共有的模块高度
     * */
    public int recommendActivityWithShopViewHeight = 0;

    /**
     * 只有推荐活动模块高度
     * */
    public int recommendActivityViewHeight = 0;

    /**
     * 提示模块高度
     * */
    public int adviceViewHeight = 0;

    /**
     * 是否有推荐店铺
     */
    public boolean hasRecommendShop;

    /**
     * 是否有推荐活动和店铺
     */
    public boolean hasRecommendActivityWithShop;

    /**
     * 是否只有推荐活动，无推荐店铺
     */
    public boolean hasRecommendActivityWithoutShop;

    /**
     * 推荐店铺的数据由服务端返回的字符串
     * */
    public String jsonRecommendShop;

    /**
     * 推荐活动的数据由服务端返回的字符串
     */
    public String jsonRecommendActivity;

    /**
     * A null proxy leaves both strings null, so every flag stays false and the default empty
     * entities stay.
     */
    public ShopInfo(JSONObjectProxy proxy) {
        if (proxy != null) {
            // 店铺
            this.jsonRecommendShop = proxy.optString("mobileShopInfo", "");
            // 活动
            this.jsonRecommendActivity = proxy.optString("activity", "");
        }

        if (!TextUtils.isEmpty(this.jsonRecommendShop)) {
            this.hasRecommendShop = true;
            // The parsed entity replaces the default instance made at the field declaration.
            this.mobileshopEntity = JDJSON.parseObject(this.jsonRecommendShop, MobileShopEntity.class);
            // isHasIcon is true if any of coupon, new ware or seckill is set, and it stays false
            // when there is no shop.
            isHasIcon =   mobileshopEntity.hasCoupon || mobileshopEntity.hasNewWare || mobileshopEntity.hasSeckill;
        } else {
            this.hasRecommendShop = false;
        }

        if (!TextUtils.isEmpty(this.jsonRecommendActivity)) {
            this.promotionsEntity = JDJSON.parseObject(this.jsonRecommendActivity,
                    PromotionsEntity.class);
        }

        // At most one of the two activity flags becomes true: shop with activity sets
        // hasRecommendActivityWithShop, and activity without shop sets
        // hasRecommendActivityWithoutShop. Example: an empty shop string and a non-empty activity
        // string give hasRecommendShop false and hasRecommendActivityWithoutShop true.
        if (this.hasRecommendShop) {//有店铺
            if (!TextUtils.isEmpty(this.jsonRecommendActivity)){//有店铺，有活动
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> " + "显示店铺显示推荐活动");
                }
                this.hasRecommendActivityWithShop = true;
            } else {
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> " + "显示店铺不显示推荐活动");
                }
                this.hasRecommendActivityWithShop = false;
            }
        } else {//无店铺
            if (!TextUtils.isEmpty(this.jsonRecommendActivity)){//无店铺，有活动
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> " + "不显示店铺,显示推荐活动");
                }
                this.hasRecommendActivityWithoutShop = true;
            } else {//无店铺，无活动
                if (Log.D) {
                    Log.d(TAG, "handleShopBanner() -->> " + "不显示店铺也不显示推荐活动");
                }
                this.hasRecommendActivityWithoutShop = false;
            }
        }

    }


    /**
     * Read access to the package-private isHasIcon set in the constructor.
     */
    public boolean isHasIcon(){
        return isHasIcon;
    }

}
