/*
 * Holds the shop list page's request parameters and tracking state as public mutable fields with
 * no logic of its own, so the code that fills and reads them decides the order. The object fields
 * start null and lastExpoPosition starts at 0.
 */
package com.jd.lib.search.pageloader;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.searchshop.bean.Shop;

import java.util.ArrayList;

/**
 * 店铺列表页的请求参数与埋点状态：ShopListFragment 建立并填写，SearchPageLoader 写入每页的
 * pvid/logid/mtest，ShopListAdapter 交给它当前的店铺列表，条目曝光时推进 lastExpoPosition，
 * ShopMtaTracker 读取后上报。
 */
public class ShopListState {
    public String keyWord;
    // cid3
    public String categoryId;
    public String deviceId;
    // 店铺结果页 "0"，tab 页 "1"
    public String shopFlag;
    public String testId;
    public String pvid;
    public String logid;
    public String mtest;
    public String expAb;
    public String pageSource;
    public String pageType;
    public String sourceType;
    public String searchMode;
    public String eventParamSource;
    public String eventParamType;
    public String eventParamExtra;
    public JDJSONObject abTestData;
    public JDJSONObject touchstoneExpIds;
    // 当前列表中的店铺（与 adapter 同一对象）
    public ArrayList<Shop> shopList;
    // 已曝光的最后一个店铺下标
    public int lastExpoPosition;
}
