package com.jd.lib.search.core.model.entity.productlist;

import android.view.View;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * The third-party coupon layer of a page (thdCouponLayer): the coupon, the ware it matches and
 * the view of that ware's price it points at.
 */
public class ThdCouponEntity implements Serializable {
    public String batchId;
    public String bizType;
    public String btnText;
    public String closehtypeTemp;
    public String couponSource;
    public String couponSourceDetail;
    public int currentPage;
    public long expoTime;
    public String finalPrice;
    public String layerId;
    public String matchSkuId;
    public int matchSkuPos;
    public String sourceType;
    public IconBean tagData;
    public String title;
    public String viewtype;
    public JDJSONObject tnTemplateXView;
    public transient JDJSONObject thdCouponLayerJsonObject;
    public transient View priceView;

    public int getMatchSkuPos() {
        return matchSkuPos;
    }
}
