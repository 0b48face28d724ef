package com.jd.lib.search.mta;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.JsonBlockExtractor;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.listener.ExposureTracker;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the tracking events for the product list screen. Most entry points return early
 * unless isReady() holds. "-100" is the placeholder this class writes for absent values.
 */
public class ProductListMtaReporter implements ExposureTracker {

    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    /**
     * 医生卡片MTA统计
     */
    public final void reportDoctorExpo2(WareInfoBean doctorInfo, int adratePos) {

        // A null card sends nothing.
        if (!isReady() || doctorInfo == null) {
            return;
        }
        int currentPageNum = doctorInfo.currentPageNum;
        ProductListPresenter model = searchModel;
        JSONObject jsonObject = model.getCachedPage(currentPageNum);
        try {
            jsonObject.put("pos", String.valueOf(adratePos));
            jsonObject.put("sku", MtaReporter.valueOrDefault(doctorInfo.wareId));
            // "1" only when doctorType is exactly "lite". A null or any other type gives "0".
            jsonObject.put("virtual_sku_flag", TextUtils.equals(doctorInfo.doctorType, "lite") ? "1" : "0");
            jsonObject.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
            putTouchstoneExpIds(doctorInfo, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "SearchList_Doctor";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = String.valueOf(adratePos);
        params.biz_type = "doctor_card";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        params.jsonParam = jsonObject.toString();
        params.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(params);
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * TN卡片：曝光及点击MTA统计
     */
    @Override
    public void onTnExpoMtaEvent(WareInfoBean data, JSONObject json) {
        // Both the card and its JSON must be present.
        if (!isReady() || SearchDataUtils.hasNullArg(data, json)) {
            return;
        }
        // An absent "isClick" reads as false, which means an exposure.
        String tnMta = json.optString("tn_mta");
        boolean isClickReport = json.optBoolean("isClick");

        //tn_mta有可能为空
        if (TextUtils.isEmpty(tnMta)) {
            // tn_mta becomes the event id below, so without it there is nothing to report.
            return;
        }

        int pageNum = data.currentPageNum;
        ProductListPresenter model = searchModel;
        JSONObject out_json = model.getCachedPage(pageNum);
        // Called twice with the last two flags swapped: one call fills out_json, the other fills
        // prv_json, which is then nested under "prv".
        ShopMtaTracker.reportUetTracking(tnMta, data, out_json, model.getSearchConfig().getUetScene(), true, false);

        JSONObject prv_json = new JSONObject();
        ShopMtaTracker.reportUetTracking(tnMta, data, prv_json, model.getSearchConfig().getUetScene(), false, true);

        try {
            // "prv" is put before the jsonParam keys are copied, so a "prv" key or any other
            // matching key in jsonParam overwrites what was set here.
            out_json.put("prv", prv_json);
            JSONObject jsonParam = json.optJSONObject("jsonParam");
            if (jsonParam != null) {
                Iterator<String> it = jsonParam.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    out_json.put(key, jsonParam.opt(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = json.optString("pos");
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = out_json.toString();
        params.eventId = tnMta;
        params.flowMapFloorId = "849";
        params.biz_type = json.optString("biz_type");
        int flowMapFlag = SearchFlowMapUtil.flowMapFlag;
        params.adStatus = data.getAdStatus();
        SearchFlowMapUtil.applyMaterialName(params);
        // A click is sent on every call. An exposure is sent only once per item:
        // isItemSingleReport is set after the first one, so later exposure callbacks for the same
        // item are dropped. Clicks never set the flag.
        if (isClickReport) {
            MtaReporter.sendTrafficClick(activity, params);
        } else if (!data.isItemSingleReport) {
            MtaReporter.sendExposure(activity, params);
            data.isItemSingleReport = true;
        }
    }

    /**
     * 附近tab曝光
     */
    @Override
    public final void reportNearbyTabExpo(String nearbySortTabPos, SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (!isReady()) {
            return;
        }
        ProductListPresenter model = searchModel;
        JDJSONObject jsonObject = model.getCommonParams();
        try {
            boolean showPop = singleSortEntity.shouldShowBubble();
            jsonObject.put("title", MtaReporter.valueOrDefault(singleSortEntity.name));
            jsonObject.put("tagStatus", showPop ? "1" : "0");
            jsonObject.put("loc", nearbySortTabPos);
            // The bubble text is sent only while the bubble is shown; otherwise the tag title is
            // "-100".
            jsonObject.put("tagTitle", MtaReporter.valueOrDefault(showPop ? singleSortEntity.bubbleText : "-100"));
            jsonObject.put("type", MtaReporter.valueOrDefault(singleSortEntity.bubbleType));
            jsonObject.put("o2o_coordinates", MtaReporter.valueOrDefault(model.getSearchConfig().o2oCoordinates));
            JDJSONArray touchStone = SearchDataUtils.getExpIdsByKey(model.getSearchConfig().touchstoneConfig, "showNearbyTabAB");
            // touchstone_expids is either an array or the string "-100", so consumers of this
            // field see both types.
            jsonObject.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchStone) ? "-100" : touchStone);
            JDLocation jdLocation = SearchPageUtils.getCachedLocation();
            if (null == jdLocation) {
                jsonObject.put("cityId", "-100");
            } else {
                jsonObject.put("cityId", MtaReporter.valueOrDefault(jdLocation.getCityId() + ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_NearbyTabExpo";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jdjsonParams = jsonObject;
        // Sent with the async exposure call, unlike the card events, which send synchronously.
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 进入店铺MTA统计
     *
     * @param goodShop  goodShop
     * @param reportPos 上报位置
     * @param shopId    店铺id
     */
    public final void reportShopEntry(WareInfoBean goodShop, String reportPos, String shopId) {
        // Like the other entry points, nothing is reported until the reporter is ready.
        if (!isReady() || TextUtils.isEmpty("good")) {
            return;
        }
        String reportId;

        if (TextUtils.equals("oto", "good") || TextUtils.equals("DaojiaCard", goodShop.o2oWareType)
                || TextUtils.equals(goodShop.o2oWareType, "DaojiaLocStore")
                || goodShop.isDaoDianType()) {
            if (TextUtils.equals("oto", "good") && goodShop.isO2odistanceStyle()) {
                reportId = "" + reportPos;
                ProductListPresenter model = searchModel;
                if (isReady()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyWord", MtaReporter.valueOrDefault(model.keyword));
                        jsonObject.put("categoryId", MtaReporter.valueOrDefault(model.categoryId));
                        jsonObject.put("sku", MtaReporter.valueOrDefault(goodShop.wareId));
                        jsonObject.put("pos", reportId);
                        jsonObject.put("shopunder", goodShop.shopunder);
                        jsonObject.put("logid", goodShop.logid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MtaReporter.sendActivityClick(activity, "Searchlist_Shopunder", "", "Search_ProductList",
                            "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
                }
            } else if (isReady()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    putWareInfoParams(jsonObject, goodShop, reportPos, true, false);
                    String skuId = goodShop.wareId;
                    // Joins the same-store ware ids with "#" and drops the trailing separator,
                    // e.g. ids 11, 22, 33 give "11#22#33". Null products are skipped. If none
                    // remain, the card's own wareId is kept.
                    if (SearchDataUtils.isNotEmptyList(goodShop.sameStoreWareList)) {
                        StringBuilder builder = new StringBuilder();
                        for (WareInfoBean.O2oItemProduct product : goodShop.sameStoreWareList) {
                            if (product != null) {
                                builder.append(product.wareId).append("#");
                            }
                        }
                        if (builder.length() > 0) {
                            skuId = builder.substring(0, builder.length() - 1);
                        }
                    }
                    jsonObject.put("sku", MtaReporter.valueOrDefault(skuId));
                    jsonObject.put("entranceType", MtaReporter.valueOrDefault("2"));
                    jsonObject.put("priceType", MtaReporter.valueOrDefault(SearchViewUtils.joinSameStorePrices(goodShop, false)));
                    // storePos is zero-based but reported one-based: 0 is sent as "1".
                    jsonObject.put("storePos", MtaReporter.valueOrDefault(String.valueOf(goodShop.storePos + 1)));
                    jsonObject.put("clickPos", MtaReporter.valueOrDefault(goodShop.clickPos));
                    jsonObject.put("foreLabel", MtaReporter.valueOrDefault(goodShop.foreLabelMai));
                    jsonObject.put("o2o_coordinates", goodShop.getOutUetCoordinates());
                    JDJSONObject uet = goodShop.uet;
                    JDJSONObject searchBlock;
                    Object bSearch;
                    // b_search is copied from the card's uet into an org.json object. When either
                    // the uet or the block is missing, "-100" is sent instead.
                    if (uet != null && (searchBlock = uet.getJSONObject("b_search")) != null) {
                        bSearch = new JSONObject(searchBlock.getInnerMap());
                    } else {
                        bSearch = null;
                    }
                    jsonObject.put("b_search", bSearch == null ? "-100" : bSearch);

                    // 上报 touchstone 实验id
                    if (goodShop.uet != null && (goodShop.isO2OCartTopStyle() || goodShop.isDaoDianO2OTopOPCard()
                            || TextUtils.equals(goodShop.wareType, "locStyle12"))) {
                        JDJSONObject jsonObject1 = goodShop.uet.getJSONObject("touchstone");
                        if (jsonObject1 != null) {
                            String touchstoneExpids = jsonObject1.getString("touchstone_expids");
                            StringBuilder temp = new StringBuilder();
                            if (!TextUtils.isEmpty(touchstoneExpids)) {
                                temp.append(touchstoneExpids);
                            }
                            JDJSONArray tempJsonArray = SearchDataUtils.splitToJsonArray(temp.toString());
                            // touchstone_expids is put only when the split yields a non-empty
                            // array; otherwise the key is left out.
                            if (tempJsonArray != null && tempJsonArray.size() > 0) {
                                JSONArray tempJson = new JSONArray(tempJsonArray.toJSONString());
                                jsonObject.put("touchstone_expids", tempJson.length() == 0 ? "-100" : tempJson);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // extension_id travels in the ext map rather than in the JSON parameters.
                HashMap<String, String> extMap = new HashMap<>(16);
                extMap.put("extension_id", MtaReporter.valueOrDefault(goodShop.extension_id));
                SearchMtaParams params = new SearchMtaParams();
                params.jsonParam = jsonObject.toString();
                params.eventId = "Searchlist_O2OShop";
                params.spmA = "a0002";
                params.spmB = "b000004";
                params.spmC = "c00000113";
                params.spmD = String.valueOf(reportPos);
                params.biz_type = "store_card";
                params.pageId = "Search_ProductList";
                params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                params.ext = extMap;
                params.flowMapFloorId = "849";
                SearchFlowMapUtil.applyMaterialName(params);
                MtaReporter.sendTrafficClick(activity, params);
            }
        } else {
            ProductListPresenter model = searchModel;
            String keyword = model.keyword;
            if (isReady()) {
                String wareId = goodShop.wareId;
                String logid = goodShop.logid;
                String type = goodShop.goodShopType;
                JSONObject jsonObject = model.getCachedPage(goodShop.currentPageNum);
                try {
                    jsonObject.put("shopId", MtaReporter.valueOrDefault(shopId));
                    jsonObject.put("pos", MtaReporter.valueOrDefault(String.valueOf(reportPos)));
                    jsonObject.put("sku", MtaReporter.valueOrDefault(wareId));
                    jsonObject.put("logid", MtaReporter.valueOrDefault(logid));
                    jsonObject.put("specialLabel", MtaReporter.valueOrDefault(type));
                    jsonObject.put("adStatus", goodShop.getAdStatus());
                    jsonObject.put("InterestType", MtaReporter.valueOrDefault(goodShop.goodShopBenefit));
                    jsonObject.put("2b_price", MtaReporter.valueOrDefault(goodShop.toBPrice));
                    jsonObject.put("price_level", MtaReporter.valueOrDefault(goodShop.priceLevel));
                    jsonObject.put("entity_id", MtaReporter.valueOrDefault(goodShop.entityId));
                    jsonObject.put("2c_price", MtaReporter.valueOrDefault(goodShop.toCPrice));
                    jsonObject.put("priceType", MtaReporter.valueOrDefault(goodShop.priceTag));
                    // Immersive cards report pageType "4". Otherwise listStyle 0 gives "1" and any
                    // other style gives "2".
                    boolean isImmersive = TextUtils.equals(goodShop.wareType, "News_tab_immersive");
                    if (isImmersive) {
                        jsonObject.put("pageType", "4");
                    } else {
                        int listStyle = model.getSearchConfig().listStyle;
                        jsonObject.put("pageType", listStyle == 0 ? "1" : "2");
                    }
                    String skuType = goodShop.wareType;
                    // An empty wareType or "WareInfo" is reported as "Normal"; other types are
                    // sent as they are.
                    if (TextUtils.isEmpty(skuType) || TextUtils.equals("WareInfo", skuType)) {
                        skuType = "Normal";
                    }
                    jsonObject.put("skuType", skuType);
                    jsonObject.put("sellingLabel", MtaReporter.valueOrDefault(goodShop.getSellingLabelMta(model.getSearchConfig().listStyle)));

                    // "prv" is always present; an empty object is sent when the uet yields no
                    // search or ads blocks.
                    JDJSONObject uetJsonObject = JsonBlockExtractor.extractSearchAndAdsBlocks(goodShop.uet);
                    if (uetJsonObject == null) {
                        uetJsonObject = new JDJSONObject();
                    }
                    jsonObject.put("prv", new JSONObject(uetJsonObject.getInnerMap()));
                    // Prefers openAPPStoreUrl, then toShopUrl, else an empty string; the result is
                    // URL-encoded.
                    String jumpUrl = !TextUtils.isEmpty(goodShop.openAPPStoreUrl) ? goodShop.openAPPStoreUrl :
                            !TextUtils.isEmpty(goodShop.toShopUrl) ? goodShop.toShopUrl : "";
                    jsonObject.put("jumpUrl", MtaReporter.urlEncode(jumpUrl));
                    jsonObject.put("mtaMap", goodShop.getUetMtaMap() != null ? SearchDataUtils.toJSONObject(goodShop.getUetMtaMap()) : "-100");
                    // Height:width only for listStyle 3, e.g. height 400 and width 300 give
                    // "400:300". Every other style sends "1:1".
                    jsonObject.put("picScale", model.getSearchConfig().listStyle == 3 ? goodShop.getImgHeight() + ":" + goodShop.getImgWidthInt() : "1:1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SearchMtaParams params = new SearchMtaParams();
                params.eventId = "SearchList_IntoShop";
                params.spmA = "a0002";
                params.spmB = "b000004";
                params.spmC = "c00000113";
                params.spmD = String.valueOf(reportPos);
                params.biz_type = "enter_shop";
                // The underscore-joined eventparam takes its fields in this order; changing the
                // argument order changes the reported string.
                params.eventparam = MtaReporter.joinWithUnderscore(keyword, shopId, reportPos, wareId, logid, type);
                params.pageId = "Search_ProductList";
                params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                params.nextPageName = "";
                params.pageParam = "";
                params.jsonParam = jsonObject.toString();
                params.adStatus = goodShop.getAdStatus();
                HashMap<String, String> extMap = new HashMap<>(16);
                extMap.put("extension_id", MtaReporter.valueOrDefault(goodShop.extension_id));
                params.ext = extMap;
                params.flowMapFloorId = "849";
                SearchFlowMapUtil.applyMaterialName(params);
                params.adStatus = goodShop.getAdStatus();
                MtaReporter.sendTrafficClick(activity, params);
            }
        }
        // Reached on every branch once the first guard passes, so the click URL is requested even
        // when a branch sends no event.
        if (!TextUtils.isEmpty(goodShop.clientClickUrl)) {
            SearchViewUtils.requestUrl(goodShop.clientClickUrl);
        }
    }

    /**
     * 特殊入口曝光
     */
    @Override
    public final void reportSpecialEntranceExpo(FilterBar filterBar) {
        ProductListPresenter model = searchModel;
        if (!isReady() || filterBar == null) {
            return;
        }
        // Building and sending share one try block, so any failure while filling fields skips the
        // exposure entirely.
        try {
            JDJSONObject jsonObject = model.getCommonParams();
            jsonObject.put("aid", MtaReporter.valueOrDefault(filterBar.filterPoint));
            jsonObject.put("actUrl", MtaReporter.urlEncode(filterBar.filterTxtImg));
            jsonObject.put("promotionid", "-100");
            jsonObject.put("activityName", "-100");
            jsonObject.put("actType", "1");
            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchlist_SpecialEntranceExpo";
            params.spmA = "a0002";
            params.spmB = "b000004";
            params.spmC = "c00000152";
            params.spmD = "entry";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.eventparam = MtaReporter.joinWithUnderscore(model.keyword, model.categoryId, filterBar.filterBodyKey, filterBar.filterPoint);
            params.pageParam = "";
            params.pageId = "Search_ProductList";
            params.jsonParam = jsonObject.toString();
            MtaReporter.sendExposure(activity, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 榜单点击MTA统计
     */
    public final void reportRanklistClick(WareInfoBean info, String mtaPos) {
        if (!isReady()) {
            return;
        }
        // Clicks start from an empty object, while the ranklist exposure starts from the cached
        // page parameters.
        JSONObject outJson = new JSONObject();
        ProductListPresenter model = searchModel;
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist", info, outJson, model.getSearchConfig().getUetScene(), true, false);

        JSONObject prvJson = new JSONObject();
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist", info, prvJson, model.getSearchConfig().getUetScene(), false, true);

        try {
            outJson.put("pos", MtaReporter.valueOrDefault(mtaPos));
            outJson.put("mtest", MtaReporter.valueOrDefault(info.mtest));
            outJson.put("logid", MtaReporter.valueOrDefault(info.logid));
            outJson.put("pageno", String.valueOf(info.currentPageNum));
            // Clicks always report cardStyle "2"; the exposure chooses "1" or "2" from isStyleOne.
            outJson.put("cardStyle", "2");
            // "prv" is added only when the second tracking call filled prvJson, so an empty object
            // is never sent.
            if (prvJson.length() > 0) {
                outJson.put("prv", prvJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.jsonParam = outJson.toString();
        params.eventId = "Searchlist_Ranklist";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = mtaPos;
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(params);
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 特殊入口点击
     */
    @Override
    public final void reportSpecialEntranceClick(FilterBar filterBar, boolean isSelect) {
        ProductListPresenter model = searchModel;
        if (!isReady() || filterBar == null) {
            return;
        }
        // As with the exposure, any failure while filling fields skips the click.
        try {
            JDJSONObject jsonObject = model.getCommonParams();
            jsonObject.put("status", isSelect ? "1" : "0");
            jsonObject.put("aid", MtaReporter.valueOrDefault(filterBar.filterPoint));
            jsonObject.put("activityName", "-100");
            jsonObject.put("promotionid", "-100");
            jsonObject.put("actType", "1");
            jsonObject.put("actUrl", MtaReporter.urlEncode(filterBar.filterTxtImg));
            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Searchlist_SpecialEntrance";
            params.spmA = "a0002";
            params.spmB = "b000004";
            params.spmC = "c00000152";
            params.spmD = "entry";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.eventparam = MtaReporter.joinWithUnderscore(model.keyword, model.categoryId, filterBar.filterBodyKey, isSelect ? "1" : "0", filterBar.filterPoint);
            params.pageParam = "";
            params.pageId = "Search_ProductList";
            params.jsonParam = jsonObject.toString();
            MtaReporter.sendTrafficClick(activity, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CPS商品详情埋点
     */
    @Override
    public final void reportCpsProductDetail() {
        ProductListActivity activity = this.activity;
        ProductListPresenter model = searchModel;
        // Only the channel name and recommended sku are sent. This event sets no spm or page name.
        JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
        jsonObject.put("skuid", MtaReporter.valueOrDefault(model.getIntentEntity().mRecommendSkuId));

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_Cps_Productdetail";
        params.pageId = "Search_ProductList";
        params.jsonParam = jsonObject.toString();

        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 榜单曝光MTA统计
     */
    public final void reportRanklistExpo(WareInfoBean info, String mtaPos, boolean isStyleOne) {
        if (!isReady()) {
            return;
        }
        int pageNum = info.currentPageNum;
        ProductListPresenter model = searchModel;
        JSONObject outJson = model.getCachedPage(pageNum);
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist_Expo", info, outJson, model.getSearchConfig().getUetScene(), true, false);

        JSONObject prvJson = new JSONObject();
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist_Expo", info, prvJson, model.getSearchConfig().getUetScene(), false, true);

        try {
            outJson.put("pos", MtaReporter.valueOrDefault(mtaPos));
            outJson.put("pageno", String.valueOf(info.currentPageNum));
            // Style one reports "1" and every other style "2".
            outJson.put("cardStyle", isStyleOne ? "1" : "2");
            if (prvJson.length() > 0) {
                outJson.put("prv", prvJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Ranklist_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = mtaPos;
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = outJson.toString();
        params.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(params);
        MtaReporter.sendExposure(activity, params);
    }

    @Override
    public final void reportKeyResultsAuto(String keyword) {
        if (!isReady()) {
            return;
        }
        ProductListPresenter model = searchModel;
        // Sent only when the search config enables automatic key results.
        if (!model.getSearchConfig().autoKeyResultsEnabled) {
            return;
        }
        JSONObject jsonParams = model.getDefaultParams();
        // The list's current keyword comes first, followed by the keyword passed in.
        String eventParam = MtaReporter.joinWithUnderscore(model.keyword, keyword);
        SearchMtaParams params = new SearchMtaParams();
        params.jsonParams = jsonParams;
        params.eventId = "Searchlist_KeyResults_Auto";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventparam = eventParam;
        MtaReporter.sendExposureAsync(activity, params);
    }
}
