/*
 * Serializable coupon record attached to a shop; getDesc builds a display string from resource
 * texts plus the quota, discount or minDiscount fields, chosen by the type and style codes.
 */
package com.jd.lib.search.searchshop.bean;

import android.text.TextUtils;

import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchResourceUtil;

import java.io.Serializable;

/**
 * 优惠券信息
 *
 */
public class Coupon implements Serializable {
    public boolean applicability;//是否适用
    public int bindType;
    public int couponStatus;//优惠券状态
    public boolean crmCoupon;//是否是crm券
    public int discount;//满x减y,y金额(元)
    public String beginTime;//优惠券生效时间
    public String endTime;//优惠券结束生效时间
    public String minDiscount;//最低优惠比例
    public String maxDiscount;//满X享受最大优惠比例
    public String maxDiscountNum; //满X享受最大优惠张数
    public String batchId;
    public String couponId;
    public String name;
    public String act;
    public int platformType;

    public int remain;
    public int style;
    public int type;
    public int quota;//满足的金额(元)

    /**
     * Only two code combinations produce text; every other type/style pair, and type 1 style 3
     * when maxDiscount is set, returns an empty string. Example: type 1, style 1, quota 100,
     * discount 20 gives the first resource text, then 100, the second resource text, then 20.
     */
    public String getDesc() {
        if (type == 1 && style == 1) {
            return SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_get_coupon_for_full_amount) + quota+ SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_reduce)+discount;
        } else if (type == 1 && style == 3 && TextUtils.isEmpty(maxDiscount)) {
            return SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_get_coupon_for_full_amount)+quota+SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_enjoy)+minDiscount+ SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_product_fold);
        }
        return "";
    }
}
