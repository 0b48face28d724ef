/*
 * Holds one ware's id, name, price text, image paths, app link and seckill flag as public
 * serializable fields.
 */
package com.jd.lib.search.searchshop.bean;

import java.io.Serializable;

/**
 * 店铺下的商品（searchShopList 的 wareList 条目）
 */
public class Ware implements Serializable {
    public String wareId;
    public String wareName;
    public String jdPrice;
    public String imgPath;
    // 长图，为空时用 imgPath
    public String longImageUrl;
    public String openAppUrl;
    public boolean isSeckillWare;
}
