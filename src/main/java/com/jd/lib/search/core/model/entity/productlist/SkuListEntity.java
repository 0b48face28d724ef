/*
 * Colour-choice answer for one product: its code, skuId, shop name and operate text. It also holds
 * one ColorImagePricesBean per selectable colour, each with its own skuId, price, image, stock and
 * quantity fields.
 */
package com.jd.lib.search.core.model.entity.productlist;

import java.util.List;

public class SkuListEntity {

    public String code;
    public String skuId;
    public String shopName;
    public String operateText;
    public List<ColorImagePricesBean> colorImagePrices;

    public static class ColorImagePricesBean {

        /**
         * 供选择的颜色属性值
         */
        public String color;

        /**
         * 选择颜色后跳转到单品页的购物车接口所需要的 skuId，即WareInfoBean的skuId
         */
        public String skuId;

        /**
         * Price stays as the server's text; nothing here parses or rounds it.
         */
        public String price;

        /**
         * 供选择的颜色属性值的图片
         */
        public String imagePath;

        /**
         * 商品名称
         */
        public String wname;

        /**
         * 是否追书库存1有货：0无货
         */
        public boolean follow;

        /**
         * 预计买家购买数量
         */
        public String buyNum;

        /**
         * 商品库存：true：有货，为被选中 0：无货，不被选中
         */
        public int skuNum;

        /**
         * 是否显示数量
         */
        public boolean needShowNum;
        /**
         * Each colour repeats the shop name and operate text of the outer object in its own
         * fields.
         */
        public String shopName;//店名
        public String operateText;

    }
}
