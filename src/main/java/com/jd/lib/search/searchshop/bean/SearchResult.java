/*
 * Holds one page of the shop search answer as public serializable fields: identifiers that come
 * with the page, paging and display flags, the multilingual word and the page's list of shops.
 */
package com.jd.lib.search.searchshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺搜索（searchShopList）的一页结果
 */
public class SearchResult implements Serializable {
    public String pvid;
    public String logid;
    public String mtest;
    public String testId;
    public String expAb;
    // 是否还有下一页
    public boolean hasNext;
    // 点商品直接进商详
    public boolean jumpDetail;
    // "1" - V13 新样式
    public String shopTabNewPattern;
    public String multilingualWord;
    // 请求头 X-API-Request-Id，由 ShopListCallback 写入
    public String jsShopRequestId;
    public List<Shop> shopList;
}
