package com.jd.lib.search.core.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.Search.MutiShops;

/**
 * The banner over the converge list, read from the list answer's "topInfo" {type, multiShops}:
 * shown only when the answer has one of a known type.
 */
public class ConvergeTopBannerInfo {
    public boolean needShow;
    public String topInfoType;
    public MutiShops multiShopInfos;

    public ConvergeTopBannerInfo(JDJSONObject listJson) {
        JDJSONObject top = listJson == null ? null : listJson.optJSONObject("topInfo");
        if (top != null) {
            topInfoType = top.optString("type");
            JDJSONObject shops = top.optJSONObject("multiShops");
            if (shops != null) {
                multiShopInfos = JDJSON.toJavaObject(shops, MutiShops.class);
            }
        }
        needShow = "multiShops".equals(topInfoType) && multiShopInfos != null
                && multiShopInfos.shopList != null && !multiShopInfos.shopList.isEmpty();
    }

    /** After a new search the banner waits for the next answer. */
    public void resetShopState() {
        needShow = false;
    }
}
