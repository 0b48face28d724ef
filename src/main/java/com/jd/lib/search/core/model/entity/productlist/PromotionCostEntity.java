package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;
import java.util.Map;

/**
 * 预算促销优惠的费用信息(购物车预算催单)
 */

public class PromotionCostEntity {
    public String code; // 返回码
    public String message; // 执行返回状态
    public ResultBean result; // 返回数据

    /**
     * totalPrice, totalNum and promotionTotalT are strings, so they must be parsed before doing
     * arithmetic. addMoney is already a double.
     */
    public static class ResultBean {
        public boolean achieveCondition; // 判断是否达到赠品条件
        public double addMoney; // 距离下个满减的距离,满xx元送礼品
        /**
         * Keys are skuIds and values are cart quantities. A sku missing from the map is not among
         * the gift-qualifying items.
         */
        public Map<String, Integer> hasItems; // 是否包含了满赠商品中的商品 <skuId, 商品在购物车中的数量>
        public int sType; // 促销类型
        public String ladderMsg; // 阶梯优惠满额提示语
        public boolean hasSelectedGift; // 是否已选择了满赠商品
        public List<String> selectedGiftIds; // 已选满赠商品ID
        public String totalPrice;//在此接口中表示已选的商品总价
        public String totalNum;//在此接口中表示已选的商品总数
        public String promotionTotalT;//活动优惠总金额 用于控制预算显示区域的可见性
        //赠品已经全部选满了的时候，是否可以继续提交,1:可以继续提交，0：不能提交
        public boolean isCheck;
    }
}
