/*
 * Gift answer for a budget promotion: a code and a result holding the gift cap, an image domain
 * and the gift list.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

/**
 * 预算促销优惠的赠品信息
 */

public class PromotionGiftEntity {
    public String code;
    public ResultBean result;

    public static class ResultBean {
        public int maxGiftNum; // 最大赠品数
        public String imageDomain;//赠品图片域名
        public List<GiftListBean> giftList;

        public static class GiftListBean {
            public String id; // 商品ID
            public String name; // 商品展示名称
            public String imagePath; // 商品图标地址
            public String addMoney; // 距离下个赠品的距离,满xx元送礼品
            public String giftMsg; // 赠品提示语
            public String stockState;
            public int stockCode;
            /**
             * Remaining stock exists as text and as an int in two separate fields, and nothing
             * here keeps them in step.
             */
            public String remainNum;//剩余库存
            public int remainNumInt;
        }
    }

}
