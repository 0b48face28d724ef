package com.jd.lib.search.core.model.entity.productlist;

import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;

/**
 * A price refresh for one SKU of the list: the ware it matches, its new final price and the
 * benefit tag shown under the price, and the adapter position it was found at.
 */
public class RefreshSkuEntity implements Serializable {
    public String matchSkuId;
    public String finalPrice;
    public IconBean tagData;
    public WareInfoBean.ConfigDatas configDatas;
    public int realPos;
    public transient WareInfoBean matchInfoBean;
    public JDJSONObject mtaMap;
    public JDJSONObject gwcCoupon;
}
