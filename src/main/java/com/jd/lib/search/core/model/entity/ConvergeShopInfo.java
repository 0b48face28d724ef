/*
 * Reads one recommended shop from a search response object: the constructor takes the
 * mobileShopInfo string, parses it into a MobileShopEntity and derives the icon flag, and
 * resetShopState clears the flags and string but keeps the parsed entity.
 */
package com.jd.lib.search.core.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.productlist.MobileShopEntity;

public class ConvergeShopInfo {
    public static final String TAG = "ConvergeShopInfo";
    public boolean hasRecommendShop;                          // 是否有推荐店铺
    public String jsonRecommendShop;                      // 推荐店铺json串
    public MobileShopEntity mobileshopEntity = new MobileShopEntity();
    boolean isHasIcon;                                    // 是否有优惠券、新品或秒杀图标
    public boolean isHasImgPath = false;


    public boolean isHasIcon() {
        return isHasIcon;
    }


    public ConvergeShopInfo(JDJSONObject obj) {

        if (obj != null) {
            jsonRecommendShop = obj.optString("mobileShopInfo", "");
        }
        // A null obj leaves jsonRecommendShop null, which TextUtils.isEmpty treats like an empty
        // string, so hasRecommendShop ends false.
        if (!TextUtils.isEmpty(jsonRecommendShop)) {
            hasRecommendShop = true;
            mobileshopEntity = JDJSON.parseObject(jsonRecommendShop, MobileShopEntity.class);
            // True if any one of coupon, new ware or seckill is set.
            isHasIcon = mobileshopEntity.hasCoupon || mobileshopEntity.hasNewWare || mobileshopEntity.hasSeckill;
        } else {
            hasRecommendShop = false;
        }
    }

    public void resetShopState() {
        hasRecommendShop = false;
        jsonRecommendShop = "";
        isHasIcon = false;
        isHasImgPath = false;
    }


}
