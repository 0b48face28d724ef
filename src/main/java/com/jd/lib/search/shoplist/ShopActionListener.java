package com.jd.lib.search.shoplist;

import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;

/**
 * 综合店铺列表商品点击
 */
public interface ShopActionListener {

    /**
     * 商品点击
     *
     * @param shop
     * @param position
     * @param ware
     * @param wareIndex
     */
    void onWareClick( Shop shop,  int position,  Ware ware, final int wareIndex);

    /**
     * 进店/店铺点击
     *
     * @param shop 点击的店铺
     * @param position
     * @param type 0:点击item；1:进店按钮，2:更多按钮
     */
    void onShopClick( Shop shop, int position, String type);
}
