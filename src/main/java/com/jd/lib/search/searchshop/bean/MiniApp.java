package com.jd.lib.search.searchshop.bean;

import java.io.Serializable;

/**
 * 店铺的小程序推广信息（Shop.lingPromotionDetailDTO）；模块内无读取的字段。
 */
public class MiniApp implements Serializable {
}
