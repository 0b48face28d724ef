/*
 * Builds and sends analytics events for the shop search result list: shop clicks, single-shop
 * exposures, a list-wide exposure, rank-badge clicks and exposures, and exposures of the wares
 * shown under a shop. Each tracker first gets page-wide context (keyword, category, pvid, logid,
 * mtest, A/B data) from the ShopListState of the current ShopListFragment through
 * getCurrentParams, and skips the report when there is none. It then merges that context with
 * per-shop or per-ware fields into a JDJSONObject, serialises it into a SearchMtaParams and hands
 * it to MtaReporter. Ad shops also trigger a separate asynchronous GET on their own click or
 * exposure URL through pingUrl. Other helpers copy JD JSON values into org.json objects, including
 * values picked by path lists configured under "uet"/"tracking" in a response object. The
 * Shop.hasExpo flag is the state shared across calls: it stops a single shop's exposure from being
 * reported twice.
 */
package com.jd.lib.search.shopmta;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta.FilterTracker;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.pageloader.ShopListState;
import com.jd.lib.search.searchshop.ShopListFragment;
import com.jd.lib.search.searchshop.bean.Shop;
import com.jd.lib.search.searchshop.bean.Ware;
import com.jd.lib.search.util.SearchDataUtils;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺流上报
 * */
public class ShopMtaTracker {
    /**
     * mta计数器
     */
    public static int mtaCounter;

    /**
     * 异步请求上报url
     */
    public static void pingUrl(String url) {
        // Null or empty URLs are ignored, so callers can pass a shop's optional click or exposure
        // URL without checking it first.
        if (!TextUtils.isEmpty(url)) {
            // The request is a GET built from fixed settings and queued on the shared asynchronous
            // pool. The method returns at once, and no response or error reaches the caller.
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setPost(false);
            httpSetting.setUrl(url);
            httpSetting.setCacheMode(2);
            httpSetting.setEffect(0);
            httpSetting.setType(6000);
            HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * 店铺（新）Event ID ：Searchlist_Shopid
     * 点击 店铺（新），eventparam字段格式：
     * <shopId>_<position>_<venderType为0>_<haveSeckill>_
     * <categoryId>_<pageSource>_<eventParamSource>_<eventParamType>_<eventParamExtra>_<pvid>_<logid>_<是否广告店铺>
     */
    public static void trackShopClick(Shop shop, int position, String click_pos) {
        // Page context comes from the fragment's current state. Without it the click is dropped,
        // and so is the ad ping that would come later.
        ShopListState params = getCurrentParams();
        if (params == null) {
            return;
        }
        // The third eventparam field is 1 only when venderType is 0. Any other vender type gives
        // 0.
        int tianMaoTag = shop.venderType == 0 ? 1 : 0;
        int seckillTag = shop.hasSecKill() ? 1 : 0;
        // Positions arrive zero-based and are reported one-based. For example, shopId "88" at
        // position 0, with no seckill, ad flag off and venderType 0, starts as "88_1_1_0_",
        // followed by the page fields in the order given in the method's Javadoc, ending with
        // "_0".
        String eventParam = shop.shopId + "_" + (position + 1) + "_" + tianMaoTag + "_"
                + seckillTag + "_" + params.categoryId + "_" + params.pageSource + "_" + params.eventParamSource + "_" + params.eventParamType+"_"
                + params.eventParamExtra + "_" + params.pvid + "_" + params.logid + "_" + (shop.adShop ? "1" : "0");
        // A single "@" joins keyword and mtest here, while the list and ware exposures use "@@@".
        // Missing values come out as the text "null" because plain string concatenation is used.
        String pageParam=params.keyWord+"@"+params.mtest;

        //广告店铺点击上报
        if (shop.adShop) {
            // The ad click URL is pinged before the click event is built, so it goes out even if
            // the JSON assembly below fails.
            pingUrl(shop.clickUrl);
        }
        JDJSONObject jsonObject = new JDJSONObject();
        // An exception inside this block is only printed. The event is still sent with whatever
        // fields were added before the failure.
        try {
            jsonObject.put("shopId", shop.shopId);
            jsonObject.put("pos", (position + 1) + "");
            jsonObject.put("keyWord", params.keyWord);
            jsonObject.put("categoryId", params.categoryId);
            // jumpType is "2" for auction shops and "1" for all others. The single-shop exposure
            // and the list exposure use the same mapping.
            jsonObject.put("jumpType", shop.auctionShop ? "2" : "1");
            jsonObject.put("pvid", MtaReporter.valueOrDefault(params.pvid));
            jsonObject.put("logid", MtaReporter.valueOrDefault(params.logid));
            jsonObject.put("ty_tag", shop.adShop ? "1" : "0");
            jsonObject.put("mtest", MtaReporter.valueOrDefault(params.mtest));
            // The star-point flag is "1" only when the score rank grade is positive, so zero or
            // negative grades both give "0".
            jsonObject.put("isStarPoint", shop.getScoreRankGrade() > 0 ? "1" : "0");
            jsonObject.put("newversion","1");
            jsonObject.put("click_pos",click_pos);
            // 直播店铺
            jsonObject.put("isLive", TextUtils.equals("live", shop.shopStyleType) ? "1" : "0");

            //touchstone_expids=所有实验id集合
            JDJSONArray jdjson_shopGradeAB = SearchDataUtils.getExpIdsByKey(params.abTestData, "shopGradeAB");// 获取"shopGradeAB"对应的所有实验id集合
            JDJSONArray jdjson_shopTabAB = SearchDataUtils.getExpIdsByKey(params.abTestData, "shopTabAB");//获取"shopTabAB"对应的所有实验id集合
            // Experiment ids from "shopGradeAB" come first, then those from "shopTabAB". If
            // neither key has ids, the field is still sent as an empty array.
            JDJSONArray touchstone_expidsJSON = new JDJSONArray();
            if (jdjson_shopGradeAB != null) {
                touchstone_expidsJSON.addAll(jdjson_shopGradeAB);
            }
            if (jdjson_shopTabAB != null) {
                touchstone_expidsJSON.addAll(jdjson_shopTabAB);
            }
            jsonObject.put("touchstone_expids", touchstone_expidsJSON);

            // request_id is sent as a one-element array when the shop has a request id. Otherwise
            // it is the plain string "-100", so the field's JSON type depends on the data.
            JDJSONArray request_id = new JDJSONArray();
            if (!TextUtils.isEmpty(shop.requestId)) {
                request_id.add(shop.requestId);
            }
            jsonObject.put("request_id", request_id.size() == 0 ? "-100" : request_id);

            //mtaMap字段
            JDJSONObject mtaMap=shop.mtaMap;
            // A missing mtaMap is replaced by the "-100" string instead of being left out.
            jsonObject.put("mtaMap",mtaMap!=null?mtaMap:"-100");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> ext = new HashMap<>();
        // extension_id is put even when it is null or empty. trackShopExpo, by contrast, adds it
        // only when it is non-empty.
        ext.put("extension_id", shop.extensionId);
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.eventId = "Searchlist_Shopid";

        searchMtaParams.eventparam = eventParam;
        searchMtaParams.pageId = "SearchShop_ResultMain";
        searchMtaParams.pageParam=pageParam;
        searchMtaParams.nextPageName = "JshopMainShopActivity";
        searchMtaParams.jsonParam = jsonObject.toString();
        searchMtaParams.shopId = shop.shopId;
        searchMtaParams.ext = ext;
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b002077";
        searchMtaParams.spmC = "c00002280";
        // spmD is read back from the "pos" field already in the JSON, so it always matches the
        // one-based position reported there. If putting "pos" failed, this is an empty string.
        searchMtaParams.spmD = jsonObject.optString("pos");//店铺位置
        searchMtaParams.biz_type = "shop_card";

        // Clicks go through the traffic-click channel. The exposure methods use sendExposure
        // instead.
        MtaReporter.sendTrafficClick(JdSdk.getInstance().getApplicationContext(), searchMtaParams);
    }

    /**
     * copy字段
     *
     * @param prv         原数据
     * @param jsonObject2 待copy的对象
     */
    public static JSONObject copyJsonFields(JDJSONObject prv, JSONObject jsonObject2) {
        // If either argument is null, a new empty JSONObject is returned rather than the passed
        // target. Callers should use the return value, not assume the target was filled.
        if (SearchDataUtils.hasNullArg(jsonObject2, prv)) {
            return new JSONObject();
        }

        try {
            // Each non-empty key of the source is copied into the target by value type: strings as
            // they are, nested JDJSONObjects converted through their inner map, and other non-null
            // values put directly. Keys with null values match none of the branches and are
            // skipped.
            Set<String> keys = prv.keySet();
            if (keys != null) {
                Iterator<String> iterator = keys.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (!TextUtils.isEmpty(key) && prv.get(key) instanceof String) {
                            // copy String
                            jsonObject2.put(key, (String) prv.get(key));
                        } else if (!TextUtils.isEmpty(key) && prv.get(key) instanceof JDJSONObject) {
                            // copy Json
                            JDJSONObject tempPrv = (JDJSONObject) prv.get(key);
                            // Only the top-level JDJSONObject wrapper is turned into an org.json
                            // JSONObject here. Nested values go through the JSONObject map
                            // constructor as they are stored.
                            JSONObject tempJson = new JSONObject(tempPrv.getInnerMap());
                            jsonObject2.put(key, tempJson);
                        } else if (!TextUtils.isEmpty(key) && prv.get(key) instanceof Object) {
                            jsonObject2.put(key, prv.get(key));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject2;
    }

    /**
     * 店铺（新）Event ID ：Searchlist_ShopidNewExpo
     */
    public static void trackShopExpo(Shop shop, int shopPosition) {
        // Unlike trackShopClick, a null shop is tolerated here. The method simply returns.
        if (shop == null) {
            return;
        }
        ShopListState params = getCurrentParams();
        if (params == null) {
            return;
        }

        // Once a shop has been marked as exposed, later calls return before anything is sent,
        // including the ad exposure ping.
        if (shop.hasExpo) {//避免重复上报
            return;
        }

        //广告店铺曝光上报
        if (shop.adShop && !TextUtils.isEmpty(shop.exposalUrl)) {
            // The ad exposure URL is pinged only for ad shops that have a non-empty URL.
            pingUrl(shop.exposalUrl);
        }
        JDJSONObject jsonObject = new JDJSONObject();

        try {
            HashMap<String, String> ext = new HashMap<>();
            if (!TextUtils.isEmpty(shop.extensionId)) {
                ext.put("extension_id", shop.extensionId);
            }
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(params.keyWord));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(params.categoryId));
            jsonObject.put("pvid", MtaReporter.valueOrDefault(params.pvid));
            jsonObject.put("logid", MtaReporter.valueOrDefault(params.logid));
            jsonObject.put("newversion","1");
            //touchstone_expids=所有实验id集合
            JDJSONArray jdjson_shopGradeAB = SearchDataUtils.getExpIdsByKey(params.abTestData, "shopGradeAB");// 获取"shopGradeAB"对应的所有实验id集合
            JDJSONArray jdjson_shopTabAB = SearchDataUtils.getExpIdsByKey(params.abTestData, "shopTabAB");//获取"shopTabAB"对应的所有实验id集合
            JDJSONArray touchstone_expidsJSON = new JDJSONArray();
            if (jdjson_shopGradeAB != null) {
                touchstone_expidsJSON.addAll(jdjson_shopGradeAB);
            }
            if (jdjson_shopTabAB != null) {
                touchstone_expidsJSON.addAll(jdjson_shopTabAB);
            }
            jsonObject.put("touchstone_expids", touchstone_expidsJSON);

            // The shop's own fields are wrapped as the single element of a "prv" array, not placed
            // at the top level of the payload.
            JDJSONArray prv = new JDJSONArray();
            JDJSONObject shopInfo = new JDJSONObject();

            shopInfo.put("isStarPoint", shop.getScoreRankGrade() > 0 ? "1" : "0");
            shopInfo.put("shopId", MtaReporter.valueOrDefault(shop.shopId));
            shopInfo.put("isAd", shop.adShop ? "1" : "0");
            // type is "3" when the shop has a lingPromotionDetailDTO and "-100" otherwise. The
            // list exposure uses the same rule.
            shopInfo.put("type", shop.lingPromotionDetailDTO != null ? "3" : "-100");
            shopInfo.put("jumpType", shop.auctionShop ? "2" : "1");
            // 直播店铺
            shopInfo.put("isLive", TextUtils.equals("live", shop.shopStyleType) ? "1" : "0");
            //mtaMap字段
            JDJSONObject mtaMap=shop.mtaMap;
            shopInfo.put("mtaMap",mtaMap==null?"-100":mtaMap);
            // shop_position is one-based. For example, shopPosition 4 is reported as "5", and spmD
            // below reads this same value back.
            shopInfo.put("shop_position", String.valueOf(shopPosition + 1));
            prv.add(shopInfo);
            jsonObject.put("prv", prv);
            //request_id字段
            JDJSONArray request_id = new JDJSONArray();
            // Unlike the click payload, request_id here is always an array: it holds the request
            // id, or the single string "-100" when there is none.
            request_id.add(TextUtils.isEmpty(shop.requestId) ? "-100" : shop.requestId);
            jsonObject.put("request_id", request_id);

            //补充mtest字段
            jsonObject.put("mtest", MtaReporter.valueOrDefault(params.mtest));

            SearchMtaParams searchMtaParams = new SearchMtaParams();
            searchMtaParams.eventId = "Searchlist_ShopidNewExpo";
            searchMtaParams.spmA = "a0002";
            searchMtaParams.spmB = "b002077";
            searchMtaParams.spmC = "c00002280";
            // prv always has one element at this point, so spmD is that element's shop_position.
            searchMtaParams.spmD = SearchDataUtils.isNotEmptyList(prv) ? prv.getJSONObject(0).optString("shop_position") : "";
            searchMtaParams.biz_type = "shop_card";
            searchMtaParams.pageId = "SearchShop_ResultMain";
            searchMtaParams.jsonParam = jsonObject.toString();
            searchMtaParams.ext = ext;

            MtaReporter.sendExposure(JdSdk.getInstance().getApplicationContext(), searchMtaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is set outside the try block, so the shop counts as exposed even if building or
        // sending the event threw.
        shop.hasExpo = true;//标记已曝光
    }

    /**
     * 店铺（新）列表曝光 Event ID ：Searchlist_ShopidExpo
     */
    public static void trackShopListExpo(ShopListState params) {
        // A null state, a null list or an empty shop list sends nothing.
        if (params == null || params.shopList == null || params.shopList.isEmpty()) {
            return;
        }
        StringBuilder eventParam = new StringBuilder();
        JDJSONArray shopReDatas = null;
        JDJSONArray skuReDatas = null;
        //遍历重新组装曝光数据
        shopReDatas = new JDJSONArray();
        skuReDatas = new JDJSONArray();
        JDJSONObject shopAllExt2 = null;
        ArrayList<Shop> shops = params.shopList;
        // Shops from index 0 up to lastExpoPosition, inclusive, are reported. Indices past the end
        // of the list and null entries are skipped. If lastExpoPosition is negative, no shop is
        // reported, but the event is still sent with an empty prv.
        for (int shopPosition = 0; shopPosition <= params.lastExpoPosition; shopPosition++) {
            if (shops.size() > shopPosition) {
                Shop shop = shops.get(shopPosition);
                if (shop == null) {
                    continue;
                }
                // The current shop's mtaMap is kept in a variable reused by both the ware objects
                // and the shop object built below.
                shopAllExt2 = shop.mtaMap;

                // Each shop adds a "-"-joined segment whose position is zero-based, unlike the
                // click event. p13nFeature1 falls back to "none", and the last two fields are the
                // ad flag and whether a lingPromotionDetailDTO is present.
                eventParam.append(shop.shopId + "-" + shopPosition + "-" + params.pageSource + "-" + params.pvid + "-" + params.logid
                        + "-" + (TextUtils.isEmpty(shop.p13nFeature1) ? "none" : shop.p13nFeature1) + "-" + (shop.adShop ? "1" : "0") + "-" + (shop.lingPromotionDetailDTO != null ? 1 : 0));
                // Segments are joined with "_" whenever the index is below lastExpoPosition. For
                // example, with lastExpoPosition 2 and three shops the result is "seg0_seg1_seg2".
                if (shopPosition < params.lastExpoPosition) {
                    //最后一个不加分隔符
                    eventParam.append("_");
                }

                // In the ware objects built below, shop_position is this zero-based index, while
                // sku_loc is one-based.
                String shopPositionOutsideStr = String.valueOf(shopPosition);
                //商品曝光打点数据
                List<Ware> wareList = shop.wareList;
                if (wareList != null && wareList.size() > 0) {
                    int size = shop.wareList.size();
                    // A failure on one ware is printed and only that ware is skipped. The loop and
                    // the shop object continue.
                    for (int skuPosition = 0; skuPosition < size; skuPosition++) {
                        Ware ware = shop.wareList.get(skuPosition);
                        if (ware == null) {
                            continue;
                        }
                        try {
                            // 【店铺-sku】组装 exposure 数据
                            JDJSONObject skuObj = new JDJSONObject();
                            skuObj.put("shopid", MtaReporter.valueOrDefault(shop.shopId));
                            skuObj.put("skuid", MtaReporter.valueOrDefault(ware.wareId));
                            skuObj.put("sku_loc", String.valueOf(skuPosition + 1));
                            skuObj.put("shop_position", shopPositionOutsideStr);
                            skuObj.put("pageSource", MtaReporter.valueOrDefault(params.pageSource));
                            skuObj.put("price", MtaReporter.valueOrDefault(ware.jdPrice));
                            skuObj.put("pvid", MtaReporter.valueOrDefault(params.pvid));
                            skuObj.put("logid", MtaReporter.valueOrDefault(params.logid));
                            skuObj.put("isAd", shop.adShop ? "1" : "0");
                            skuObj.put("newversion","1");
                            // 直播店铺
                            skuObj.put("isLive", TextUtils.equals("live", shop.shopStyleType) ? "1" : "0");
                            //mtaMap字段
                            skuObj.put("mtaMap",shopAllExt2==null?"-100":shopAllExt2);

                            //补充mtest字段
                            skuObj.put("mtest", MtaReporter.valueOrDefault(params.mtest));
                            //补充keyWord和 categoryId字段
                            skuObj.put("keyWord", MtaReporter.valueOrDefault(params.keyWord));
                            skuObj.put("categoryId", MtaReporter.valueOrDefault(params.categoryId));

                            //request_id字段
                            JDJSONArray request_id = new JDJSONArray();
                            if (!TextUtils.isEmpty(shop.requestId)) {
                                request_id.add(shop.requestId);
                            }
                            skuObj.put("request_id", request_id.size() == 0 ? "-100" : request_id);

                            skuReDatas.add(skuObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 【店铺】组装 exposure 数据
                JDJSONObject shopObj = new JDJSONObject();
                try {
                    shopObj.put("shopId", shop.shopId);
                    shopObj.put("isAd", shop.adShop ? "1" : "0");
                    shopObj.put("type", shop.lingPromotionDetailDTO != null ? "3" : "-100");
                    shopObj.put("jumpType", shop.auctionShop ? "2" : "1");
                    shopObj.put("isStarPoint", shop.getScoreRankGrade() > 0 ? "1" : "0");
                    shopObj.put("shopLabel", shop.shopLabel);
                    // 直播店铺
                    shopObj.put("isLive", TextUtils.equals("live", shop.shopStyleType) ? "1" : "0");
                    //若有requestId则上报，否则为"-100"
                    JDJSONArray openTracking = new JDJSONArray();
                    if (!TextUtils.isEmpty(shop.requestId)) {
                        openTracking.add(shop.requestId);
                    }
                    // request_id follows the same rule as in the click payload: an array holding
                    // the id, or the "-100" string when there is none.
                    shopObj.put("request_id", openTracking.size() == 0 ? "-100" : openTracking);
                    //mtaMap字段
                    shopObj.put("mtaMap",shopAllExt2==null?"-100":shopAllExt2);
                    //添加店铺长短图标识字段
                    shopObj.put("picType", shop.showLongPictures ? "1" : "2");

                    // Only shops whose object was built without an exception are added. A failed
                    // shop is missing from prv, but it keeps its segment in eventparam.
                    shopReDatas.add(shopObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            //店铺mta数据
            JDJSONObject allShopRelatedExt = new JDJSONObject();//店铺大对象   keyWord	categoryId	pvid	logid	prv	店铺1的数据	店铺2的数据	…
            // Unlike the per-shop trackers, these page fields are put raw, without valueOrDefault,
            // so missing values stay null here.
            allShopRelatedExt.put("keyWord", params.keyWord);
            allShopRelatedExt.put("categoryId", params.categoryId);
            allShopRelatedExt.put("pvid", params.pvid);
            allShopRelatedExt.put("logid", params.logid);
            allShopRelatedExt.put("newversion","1");
            allShopRelatedExt.put("prv", shopReDatas);//店铺曝光数据

            //touchstone_expids=所有实验id集合
            JDJSONArray jdjson_shopGradeAB = SearchDataUtils.getExpIdsByKey(params.abTestData, "shopGradeAB");// 获取"shopGradeAB"对应的所有实验id集合
            JDJSONArray jdjson_shopTabAB = SearchDataUtils.getExpIdsByKey(params.abTestData, "shopTabAB");//获取"shopTabAB"对应的所有实验id集合
            JDJSONArray touchstone_expidsJSON = new JDJSONArray();
            if (jdjson_shopGradeAB != null) {
                touchstone_expidsJSON.addAll(jdjson_shopGradeAB);
            }
            if (jdjson_shopTabAB != null) {
                touchstone_expidsJSON.addAll(jdjson_shopTabAB);
            }
            allShopRelatedExt.put("touchstone_expids", touchstone_expidsJSON);

            // pageParam joins keyword and mtest with "@@@", unlike the single "@" used for clicks.
            String pageParam = params.keyWord + "@@@" + params.mtest;
            SearchMtaParams searchMtaParams = new SearchMtaParams();
            searchMtaParams.eventId = "Searchlist_ShopidExpo";
            searchMtaParams.eventparam = eventParam.toString();
            searchMtaParams.pageId = "SearchShop_ResultMain";
            searchMtaParams.pageParam = pageParam;
            searchMtaParams.jsonParam = allShopRelatedExt.toString();

            // All exposed shops go out in one exposure event. No hasExpo flags are read or set, so
            // repeated calls report the same shops again.
            MtaReporter.sendExposure(JdSdk.getInstance().getApplicationContext(), searchMtaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取页面信息
     */
    public static ShopListState getCurrentParams() {
        // The state comes from the fragment's static instance accessor. When that returns null,
        // every tracker that depends on this method skips its report.
        ShopListFragment fragment = ShopListFragment.getInstance();
        if (fragment != null) {
            return fragment.getShopListState();
        }
        return null;
    }

    /**
     * 视图可见时返回测量高度，否则返回0
     */
    public static int getVisibleHeight(View view) {
        // View.isShown is true only when the view and all its ancestors are visible and it is
        // attached to a window. The value returned is the last measured height, not the laid-out
        // height.
        if (view != null && view.isShown()) {
            return view.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * 按tracking中配置的key从数据中取值写入journal
     *
     * @param tracking key列表
     * @param data     数据源
     * @param journal  写入对象
     */
    private static void copyTrackingKeys(JDJSONArray tracking, Object data, JSONObject journal) {
        // A null key list or null data leaves the journal unchanged.
        if (tracking == null || data == null) {
            return;
        }
        JDJSONObject source = null;
        try {
            // The data is first converted into a JDJSONObject so that a single path resolver can
            // serve all input types. A WareInfoBean uses its cached JSON object when present and
            // is serialised otherwise. An org.json object and any other value are reparsed from
            // text.
            if (data instanceof JDJSONObject) {
                source = (JDJSONObject) data;
            } else if (data instanceof WareInfoBean) {
                source = ((WareInfoBean) data).oneProductJDJSONObject;
                if (source == null) {
                    source = SearchDataUtils.parseJsonObject(JDJSON.toJSONString(data));
                }
            } else if (data instanceof JSONObject) {
                source = SearchDataUtils.parseJsonObject(data.toString());
            } else {
                source = SearchDataUtils.parseJsonObject(JDJSON.toJSONString(data));
            }
        } catch (Exception e) {
            // If conversion throws, paths are resolved against an empty object instead of a null
            // source.
            source = new JDJSONObject();
            e.printStackTrace();
        }

        // A single parser is reused for every key. parsePath has to run before each resolvePath so
        // that the lookup uses the current key's path.
        FilterTracker parser = new FilterTracker();
        for (int i = 0; i < tracking.size(); i++) {
            String key = tracking.optString(i);
            parser.parsePath(key);
            Object result = parser.resolvePath(source);

            try {
                // Dots in a path become dashes in the journal key. For example, "shop.name" is
                // written as "shop-name".
                String journalKey = key.replace(".", "-");
                if (result instanceof String) {
                    // Strings that start with "openapp" or "http", ignoring case, are URL-encoded
                    // before they are stored. Other empty strings are stored as "-100".
                    if (((String) result).toLowerCase().startsWith("openapp")
                            || ((String) result).toLowerCase().startsWith("http")) {
                        journal.put(journalKey, MtaReporter.urlEncode((String) result));
                    } else {
                        journal.put(journalKey, TextUtils.isEmpty((String) result) ? "-100"
                                : (String) result);
                    }
                } else if (result instanceof JDJSONObject) {
                    // JD JSON objects and arrays are turned into org.json types, arrays by
                    // reparsing their text. A null result is stored as "-100".
                    journal.put(journalKey, new JSONObject(((JDJSONObject) result).getInnerMap()));
                } else if (result instanceof JDJSONArray) {
                    journal.put(journalKey, new JSONArray(result.toString()));
                } else {
                    journal.put(journalKey, result == null ? "-100" : result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 属性mtaMap上报逻辑
     */
    public static void fillAttributeMta(WareInfoBean wareInfo, JSONObject journal) {
        // A null ware leaves the journal unchanged.
        if (wareInfo == null) {
            return;
        }
        try {
            // Both keys are first set to the "-100" placeholder, so they exist even when the ware
            // has no data for them or a later step throws.
            journal.put("sellPointNew", "-100");
            journal.put("attributeMtaMap", "-100");

            JSONObject sellPointNew = wareInfo.localTaroShortViewsMta;
            if (null != sellPointNew) {
                // The short-view data is merged into the journal by a utility, and this can add or
                // overwrite keys next to the placeholders.
                SearchDataUtils.mergeDecodedJsonCopy(journal, sellPointNew);
            }

            // The attribute placeholder is replaced only when the ware's attribute-area array is
            // non-empty.
            if (!SearchDataUtils.isEmptyJSONArray(wareInfo.localTaroAttributeAreaMta)) {
                journal.put("attributeMtaMap", wareInfo.localTaroAttributeAreaMta);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查找第一级标签：uet->tracking
     * 查找第二级标签：elementName
     * elementName下有两种取值类型 prv_keys、pub_keys：
     * prv_keys从prv中取值，pub_keys从outKeys中取值
     *
     * @param elementName 第二级key
     * @param prv         prv_keys的数据源
     * @param journal     写入对象
     * @param outKeys     含uet配置的数据，也是pub_keys的数据源
     * @param isUsePub    是否上报pub_keys
     * @param isUsePrv    是否上报prv_keys
     */
    public static void reportUetTracking(String elementName, Object prv, JSONObject journal,
                                         JDJSONObject outKeys, boolean isUsePub, boolean isUsePrv) {
        // Any null among the element name, prv source, journal or outKeys skips the report.
        if (SearchDataUtils.hasNullArg(elementName, prv, journal, outKeys)) {
            return;
        }
        // The configuration path is outKeys → "uet" → "tracking" → elementName. A missing level at
        // any point ends the method without writing anything.
        JDJSONObject uet = outKeys.optJSONObject("uet");
        if (uet == null) {
            return;
        }
        JDJSONObject tracking = uet.optJSONObject("tracking");
        if (tracking == null) {
            return;
        }
        JDJSONObject map = tracking.optJSONObject(elementName);
        if (map == null) {
            return;
        }
        // prv_keys are copied from prv first and pub_keys from outKeys second. If both produce the
        // same journal key, the pub value overwrites the prv value.
        if (isUsePrv && map.optJSONArray("prv_keys") != null) {
            copyTrackingKeys(map.optJSONArray("prv_keys"), prv, journal);
        }

        if (isUsePub && map.optJSONArray("pub_keys") != null) {
            copyTrackingKeys(map.optJSONArray("pub_keys"), outKeys, journal);
        }
    }

    /**
     * 店铺（新）点击打点Event ID ：SearchShop_ResultMain_Rank
     * 店铺（新）曝光打点Event ID ：SearchShop_ResultMain_RankExpo
     */
    public static void trackShopRank(Shop shop, boolean isClick, int shopPosition) {
        // A null shop or a missing page state means nothing is sent.
        if (shop == null) {
            return;
        }
        ShopListState params = getCurrentParams();
        if (params == null) {
            return;
        }

        JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("keyWord", MtaReporter.valueOrDefault(params.keyWord));
        jsonObject.put("categoryId", MtaReporter.valueOrDefault(params.categoryId));
        jsonObject.put("pvid", MtaReporter.valueOrDefault(params.pvid));
        // logid comes from the shop's own logidLocal, not from the page state as in the other
        // trackers.
        jsonObject.put("logid", MtaReporter.valueOrDefault(shop.logidLocal));
        jsonObject.put("shopid", MtaReporter.valueOrDefault(shop.shopId));

        // request_id is always a one-element array here: the request id, or "-100".
        JDJSONArray array = new JDJSONArray();
        if (TextUtils.isEmpty(shop.requestId)) {
            array.add("-100");
        } else {
            array.add(shop.requestId);
        }
        jsonObject.put("request_id", array);

        //mtest属性
        jsonObject.put("mtest", MtaReporter.valueOrDefault(params.mtest));

        // shop_position is one-based here, and spmD reads it back. For example, shopPosition 0
        // gives spmD "1".
        jsonObject.put("shop_position", String.valueOf(shopPosition + 1));

        SearchMtaParams searchMtaParams = new SearchMtaParams();
        // The same payload serves both cases. Only the event id and the send channel change with
        // isClick.
        searchMtaParams.eventId = isClick ? "SearchShop_ResultMain_Rank" : "SearchShop_ResultMain_RankExpo";
        searchMtaParams.spmA = "a0002";
		searchMtaParams.spmB = "b002077";
        searchMtaParams.spmC = "c00002280";
        searchMtaParams.spmD = jsonObject.optString("shop_position");
        searchMtaParams.biz_type = "rank";
        searchMtaParams.jsonParam = jsonObject.toString();
        searchMtaParams.pageId = "SearchShop_ResultMain";

        // No hasExpo-style flag is checked or set, so every call sends an event.
        if (isClick) {
            MtaReporter.sendTrafficClick(JdSdk.getInstance().getApplicationContext(), searchMtaParams);
        } else {
            MtaReporter.sendExposure(JdSdk.getInstance().getApplicationContext(), searchMtaParams);
        }
    }

    /**
     * 店铺（新）下方商品曝光打点Event ID ：Searchlist_ShopProductExpo
     */
    public static void trackShopWareExpo(Shop shop, int shopPosition) {
        // A null shop, a missing page state, or a shop with no wares sends nothing.
        if (shop == null) {
            return;
        }
        ShopListState params = getCurrentParams();
        if (params == null) {
            return;
        }
        List<Ware> wareList = shop.wareList;
        if (wareList != null && wareList.size() > 0) {
            StringBuilder eventParam = new StringBuilder();
            JDJSONArray prv = new JDJSONArray();

            int size = shop.wareList.size();
            // Each non-null ware is reported as its own exposure event inside this loop. A shop
            // with three wares therefore produces up to three sends.
            for (int skuPosition = 0; skuPosition < size; skuPosition++) {
                Ware ware = shop.wareList.get(skuPosition);
                if (ware == null) {
                    continue;
                }
                // The builder is cleared for every ware, so each event's eventparam holds only the
                // current ware's segment. In that segment both positions are zero-based and the
                // last field is always "1".
                eventParam.setLength(0);
                // 格式：shopId-skuId-商品位置-店铺位置-pageSource-价格-pvid-logid-是否广告-1
                eventParam.append(shop.shopId + "-" + ware.wareId + "-" + skuPosition + "-" + shopPosition + "-" + params.pageSource + "-" + ware.jdPrice + "-" + params.pvid +
                        "-"+ params.logid + "-" + (shop.adShop ? "1" : "0") + "-" + "1");
                //非最后一个店铺且非最后一个商品时追加分隔符
                if (shopPosition != params.lastExpoPosition && skuPosition != (size - 1)) {
                    eventParam.append("_");
                }
                try {
                    JDJSONObject jsonObject = new JDJSONObject();
                    jsonObject.put("shopid", MtaReporter.valueOrDefault(shop.shopId));
                    jsonObject.put("skuid", MtaReporter.valueOrDefault(ware.wareId));
                    jsonObject.put("sku_loc", String.valueOf(skuPosition + 1));
                    // shop_position stays zero-based here, while sku_loc is one-based.
                    jsonObject.put("shop_position", String.valueOf(shopPosition));
                    jsonObject.put("price", MtaReporter.valueOrDefault(ware.jdPrice));
                    jsonObject.put("pvid", MtaReporter.valueOrDefault(params.pvid));
                    jsonObject.put("logid", MtaReporter.valueOrDefault(params.logid));
                    jsonObject.put("isAd", shop.adShop ? "1" : "0");
                    jsonObject.put("newversion","1");
                    // 直播店铺
                    jsonObject.put("isLive", TextUtils.equals("live", shop.shopStyleType) ? "1" : "0");

                    //mtaMap字段
                    JDJSONObject mtaMap=shop.mtaMap;
                    jsonObject.put("mtaMap",mtaMap==null?"-100":mtaMap);

                    //补充mtest字段
                    jsonObject.put("mtest", MtaReporter.valueOrDefault(params.mtest));
                    //补充keyWord和 categoryId字段
                    jsonObject.put("keyWord", MtaReporter.valueOrDefault(params.keyWord));
                    jsonObject.put("categoryId", MtaReporter.valueOrDefault(params.categoryId));

                    JDJSONArray request_id = new JDJSONArray();
                    if (!TextUtils.isEmpty(shop.requestId)) {
                        request_id.add(shop.requestId);
                    }
                    jsonObject.put("request_id", request_id.size() == 0 ? "-100" : request_id);

                    prv.add(jsonObject);

                    SearchMtaParams searchMtaParams = new SearchMtaParams();
                    searchMtaParams.eventId = "Searchlist_ShopProductExpo";
                    searchMtaParams.spmA = "a0002";
                    searchMtaParams.spmB = "b002077";
                    searchMtaParams.spmC = "c00002280";
                    // prv holds only the current ware at this point, so spmD is
                    // "shopPosition_skuLoc". For example, shop index 2 with its first ware gives
                    // "2_1".
                    searchMtaParams.spmD = SearchDataUtils.isNotEmptyList(prv) ? prv.getJSONObject(0).optString("shop_position") + "_" +
                            prv.getJSONObject(0).optString("sku_loc") : "";
                    searchMtaParams.biz_type = "sku_card";
                    searchMtaParams.eventparam = eventParam.toString();
                    searchMtaParams.pageId = "SearchShop_ResultMain";
                    searchMtaParams.pageParam=params.keyWord+"@@@"+params.mtest;
                    searchMtaParams.jsonParam = jsonObject.toString();
                    MtaReporter.sendExposure(JdSdk.getInstance().getApplicationContext(), searchMtaParams);

                    // prv is cleared after each send so the next ware's spmD is read from that
                    // ware. If an exception is thrown before this line, the stale element stays,
                    // and the next ware's spmD is taken from it.
                    prv.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
