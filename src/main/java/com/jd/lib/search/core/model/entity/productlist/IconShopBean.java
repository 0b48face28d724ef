/*
 * Shop icon data whose rating text is turned into a number when read, with the star rating
 * preferred over the rank grade when present.
 */
package com.jd.lib.search.core.model.entity.productlist;

import android.text.TextUtils;

import com.jd.lib.search.util.SearchDataUtils;

public class IconShopBean {
    public String type;
    public String listShowName;
    public String trackId;
    public String listResCode;

    public String scoreRankGrade;// 店铺评分，价格，商品，物流，店铺评分等级

    //店铺评分，如果有就显示，没有就原来的scoreRankGrade逻辑
    public String shopGradeStar;//店铺评分星

    /**
     * Empty or non-numeric text gives 0. For example, "4.5" gives 4.5 and "abc" gives 0.
     */
    public double getScoreRankGrade() {
        if (TextUtils.isEmpty(scoreRankGrade)) {
            return 0;
        }
        try {
            return Double.parseDouble(scoreRankGrade);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Any non-empty star text wins, even if it does not parse, in which case the result is
     * whatever SearchDataUtils.parseDouble returns.
     */
    public double getRealScoreGrade(){
        if(!TextUtils.isEmpty(shopGradeStar)){
            return SearchDataUtils.parseDouble(shopGradeStar);
        }
        return getScoreRankGrade();
    }
}
