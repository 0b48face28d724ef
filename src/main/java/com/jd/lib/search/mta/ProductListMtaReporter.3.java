package com.jd.lib.search.mta;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.contract.ExposureTracker;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * MTA exposure and click reporting for the product list.
 */
public class ProductListMtaReporter implements ExposureTracker {

    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    /**
     * 上报O2O商品曝光
     */
    public final void reportO2oProductExpo(WareInfoBean bean, String request_id, boolean isNewCardStyle, boolean ab) {
        // The remote switch sends every O2O ware down the older payload. Wares of type DSYX and
        // topStoreV12 always use that payload, whatever the switch says.
        boolean unRefactorExp = SearchPageUtils.isMobileConfigSwitchOn("switchLbsProductMta1224");
        boolean showUnRefactor = unRefactorExp || TextUtils.equals(bean.wareType, "DSYX")
                || TextUtils.equals(bean.wareType, "topStoreV12");
        if (showUnRefactor) {
            if (isReady() && bean != null) {
                JSONObject jsonParam = new JSONObject();
                String skuId = bean.wareId;
                String itemImgType = bean.imageLabelTypeMta;
                String priceType = "", priceTag = "";
                boolean refreshPriceType = false;

                if (isNewCardStyle) {
                    priceType = SearchViewUtils.joinSameStorePrices(bean, ab);
                    if (TextUtils.isEmpty(priceType)) {
                        priceType = "";
                    } else {
                        refreshPriceType = true;
                    }
                } else if (SearchDataUtils.isNotEmptyList(bean.renewVersionPrice)) {
                    refreshPriceType = true;
                    priceType = SearchViewUtils.joinPriceTypes(bean.renewVersionPrice);
                }

                JDJSONArray nestedIds = new JDJSONArray();
                String dsIds;
                Object b_search = null;

                if (SearchDataUtils.isNotEmptyList(bean.sameStoreWareList)) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilder itemImgTypeBuilder = new StringBuilder(); // 角标
                    StringBuilder priceTagBuilder = new StringBuilder();

                    // When ab is true this loop is skipped, so the builders stay empty: "sku"
                    // stays the bean's wareId, "imgLabel" stays the bean's label and "pricetag"
                    // gets the empty string.
                    if (!ab) {
                        for (WareInfoBean.O2oItemProduct itemProduct : bean.sameStoreWareList) {
                            if (itemProduct != null) {
                                sb.append(itemProduct.wareId).append("#");
                                itemImgTypeBuilder.append(itemProduct.getImageLabelTypeMta()).append("_");
                                if (SearchDataUtils.isNotEmptyList(itemProduct.subPrices) && itemProduct.subPrices.get(0) != null && !TextUtils.isEmpty(itemProduct.subPrices.get(0).type)) {
                                    priceTagBuilder.append(itemProduct.subPrices.get(0).type);
                                } else {
                                    priceTagBuilder.append("-100");
                                }
                                priceTagBuilder.append("_");
                                JDJSONObject uet = itemProduct.uet;
                                if (uet != null) {
                                    JDJSONArray ids = SearchDataUtils.getNestedTouchstoneExpIds(uet);
                                    if (ids != null) {
                                        nestedIds.addAll(ids);
                                    }
                                }
                            }
                        }
                    }
                    // Each id is followed by "#", so the last character is cut off. For example,
                    // items 11 and 22 give "11#22" rather than "11#22#".
                    if (sb.length() > 0) {
                        skuId = sb.substring(0, sb.length() - 1);
                    }

                    // With a single same-store item the bean's own image label is kept; only two
                    // or more items replace it with the joined per-item labels.
                    if (bean.sameStoreWareList.size() >= 2) {
                        if (itemImgTypeBuilder.length() > 0) {
                            itemImgType = itemImgTypeBuilder.substring(0, itemImgTypeBuilder.length() - 1);
                        }
                    }

                    // Each entry is the first sub-price type, or "-100" when there is none,
                    // followed by "_". For example, types "1", none and "3" give "1_-100_3".
                    if (priceTagBuilder.length() > 0) {
                        priceTag = priceTagBuilder.substring(0, priceTagBuilder.length() - 1);
                    }
                    // The ad id comes from the first same-store item. The null-checked loop above
                    // does not protect this read, so a non-O2oItemProduct first entry falls back
                    // to "-100".
                    Object object = bean.sameStoreWareList.get(0);
                    if (object instanceof WareInfoBean.O2oItemProduct) {
                        dsIds = ((WareInfoBean.O2oItemProduct) object).advertising;
                    } else {
                        dsIds = "-100";
                    }
                } else {
                    if (SearchDataUtils.isNotEmptyList(bean.subPrices) && bean.subPrices.get(0) != null && !TextUtils.isEmpty(bean.subPrices.get(0).type)) {
                        priceTag = bean.subPrices.get(0).type;
                    }

                    JDJSONObject uet = bean.uet;
                    if (uet != null) {
                        JDJSONObject object = uet.getJSONObject("b_search");
                        if (object != null) {
                            // The inner map is wrapped in an org.json JSONObject so that
                            // "b_search" nests as an object inside jsonParam rather than as a
                            // string.
                            b_search = new JSONObject(object.getInnerMap());
                        }
                    }

                    dsIds = "-100";
                }

                try {
                    putWareInfoParams(jsonParam, bean, request_id, false, ab);
                    jsonParam.put("sku_loc", MtaReporter.valueOrDefault(bean.skuLoc));
                    jsonParam.put("sku", MtaReporter.valueOrDefault(skuId));
                    jsonParam.put("imgLabel", MtaReporter.valueOrDefault(itemImgType));
                    // Only one of priceType and pricetag is filled per exposure, and the other is
                    // pinned to "-100". refreshPriceType is set only when a joined price type was
                    // actually produced.
                    if (refreshPriceType) {
                        jsonParam.put("priceType", MtaReporter.valueOrDefault(priceType));
                        jsonParam.put("pricetag", "-100");
                    } else {
                        jsonParam.put("priceType", "-100");
                        jsonParam.put("pricetag", MtaReporter.valueOrDefault(priceTag));
                    }

                    // isCart is "1" only for food wares whose cart and follow buttons are not
                    // shielded.
                    jsonParam.put("isCart", (!bean.needShieldCartAndFollow && bean.isFood) ? "1" : "0");
                    //该商品在探墙起购时间
                    jsonParam.put("hoursToBuy", bean.getIsHoursToBuyStr());
                    jsonParam.put("rtLabel", MtaReporter.valueOrDefault(bean.mPromotionId));
                    // structWord is reported only for the new card style, and only when present.
                    jsonParam.put("structWord", bean.structWord != null && isNewCardStyle ? bean.structWord : "-100");
                    // The capsule words come from the list layout in the new card style and from
                    // the grid layout otherwise.
                    jsonParam.put("capsuleWord", MtaReporter.valueOrDefault(isNewCardStyle ? bean.capsuleWordList : bean.capsuleWordGrid));
                    //1：多商品卡片混排  2：其他样式
                    jsonParam.put("cardStyle", isNewCardStyle ? "1" : "2");
                    jsonParam.put("isLive", "0");
                    jsonParam.put("foreLabel", MtaReporter.valueOrDefault(bean.foreLabelMai));
                    jsonParam.put("b_search", b_search == null ? "-100" : b_search);
                    //是否为oneBox
                    if (bean.isOneBoxViewHolder()) {
                        JSONObject oneBoxObject = new JSONObject();
                        oneBoxObject.put("entityId", MtaReporter.valueOrDefault(bean.oneBoxEntity.entityId));
                        //是否展示价格
                        oneBoxObject.put("isPrice", bean.localEntitySkuMinPriceShown ? "1" : "0");
                        //0标识老样式
                        oneBoxObject.put("cardType", TextUtils.isEmpty(bean.oneBoxNewStyle) ? "0" : bean.oneBoxNewStyle);
                        jsonParam.put("onebox", oneBoxObject);
                    } else {
                        jsonParam.put("onebox", "-100");
                    }
                    jsonParam.put("Adid", MtaReporter.valueOrDefault(dsIds));
                    jsonParam.put("ncStoreid", MtaReporter.valueOrDefault(bean.ncStoreid));

                    // This holds the bean's own request id. The request_id parameter goes only to
                    // putWareInfoParams.
                    JSONArray request_ids = new JSONArray();
                    if (!TextUtils.isEmpty(bean.requestId)) {
                        request_ids.put(bean.requestId);
                    }
                    // The field is a one-element array when the bean has a request id, else the
                    // string "-100".
                    jsonParam.put("request_id", request_ids.length() == 0 ? "-100" : request_ids);
                    jsonParam.put("o2o_coordinates", bean.getOutUetCoordinates());

                    // 合并同店商品的实验id到商品AB参数中
                    HashMap<String, Object> mABMtaParams = bean.getProductABMtaParams();
                    // Ids gathered from the same-store items are only merged when the AB map
                    // already holds a "touchstone_expids" JDJSONArray; otherwise they are dropped
                    // and no "touchstone_expids" field is written at all.
                    if (mABMtaParams != null && nestedIds.size() > 0) {
                        Object object = mABMtaParams.get("touchstone_expids");
                        if (object != null && object instanceof JDJSONArray) {
                            JDJSONArray ids = (JDJSONArray) object;
                            ids.addAll(nestedIds);
                            mABMtaParams.put("touchstone_expids", ids);
                        }
                    }
                    if (mABMtaParams != null) {
                        Object object = mABMtaParams.get("touchstone_expids");
                        if (object != null && object instanceof JDJSONArray) {
                            JDJSONArray ids = (JDJSONArray) object;
                            // jsonParam is org.json, so the JDJSONArray is carried over through
                            // its JSON text. An empty result is reported as "-100".
                            JSONArray touchstone_expids = new JSONArray(ids.toJSONString());
                            jsonParam.put("touchstone_expids", touchstone_expids.length() == 0 ? "-100" : touchstone_expids);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The exposure is sent even if building the params threw. It then carries only the
                // fields put before the failure.
                SearchMtaParams searchMtaParams = new SearchMtaParams();
                searchMtaParams.eventId = "Searchlist_O2Opd_Expo";
                searchMtaParams.spmA = "a0002";
                searchMtaParams.spmB = "b000004";
                searchMtaParams.spmC = "c00000113";
                searchMtaParams.spmD = bean.skuLoc;
                searchMtaParams.pageId = "Search_ProductList";
                searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                searchMtaParams.jsonParam = jsonParam.toString();
                searchMtaParams.flowMapFloorId = "849";
                SearchFlowMapUtil.applyMaterialName(searchMtaParams);
                MtaReporter.sendExposure(activity, searchMtaParams);
            }
        } else {
            // In this payload, renewVersionPrice takes precedence. A first sub-price type is
            // reported as "pricetag" only when there are no renew prices, and both default to
            // "-100". It adds adStatus, 2b_price, price_level and titleLine and sets no spm
            // fields.
            if (isReady()) {
                JSONObject jsonParam = new JSONObject();
                String dsIds;
                JDJSONObject uet;
                try {
                    putWareInfoParams(jsonParam, bean, request_id, false, ab);

                    String skuLoc = bean.skuLoc;
                    String skuId = bean.wareId;
                    String imgLabel = bean.imageLabelTypeMta;
                    String adStatus = bean.getAdStatus();
                    String titleLine = bean.showLineCountForMta;
                    String twoBPrics = bean.toBPrice;
                    String priceLevel = bean.priceLevel;
                    String priceType = "-100";
                    String pricetag = "-100";

                    if (SearchDataUtils.isNotEmptyList(bean.renewVersionPrice)) {
                        priceType = SearchViewUtils.joinPriceTypes(bean.renewVersionPrice);
                    } else if (SearchDataUtils.isNotEmptyList(bean.subPrices) && bean.subPrices.get(0) != null && !TextUtils.isEmpty(bean.subPrices.get(0).type)) {
                        pricetag = bean.subPrices.get(0).type;
                    }

                    Object b_search = null;
                    uet = bean.uet;
                    if (uet != null) {
                        JDJSONObject object = uet.getJSONObject("b_search");
                        if (object != null) {
                            b_search = new JSONObject(object.getInnerMap());
                        }
                    }

                    // Touchstone ids here come only from the bean's own uet. Same-store items and
                    // the AB params are not consulted.
                    JDJSONArray nestedIds = SearchDataUtils.getNestedTouchstoneExpIds(bean.uet);
                    dsIds = null;
                    // The ad id is read from the first same-store item only. It stays null when
                    // the list is empty or the first entry is not an O2oItemProduct.
                    if (SearchDataUtils.isNotEmptyList(bean.sameStoreWareList)) {
                        Object object = bean.sameStoreWareList.get(0);
                        if (object instanceof WareInfoBean.O2oItemProduct) {
                            dsIds = ((WareInfoBean.O2oItemProduct) object).advertising;
                        }
                    }
                    b_search = b_search != null ? b_search : "-100";

                    jsonParam.put("sku_loc", MtaReporter.valueOrDefault(skuLoc));
                    jsonParam.put("sku", MtaReporter.valueOrDefault(skuId));
                    jsonParam.put("adStatus", MtaReporter.valueOrDefault(adStatus));
                    jsonParam.put("imgLabel", MtaReporter.valueOrDefault(imgLabel));
                    jsonParam.put("priceType", MtaReporter.valueOrDefault(priceType));
                    jsonParam.put("pricetag", MtaReporter.valueOrDefault(pricetag));
                    jsonParam.put("b_search", b_search);
                    jsonParam.put("2b_price", MtaReporter.valueOrDefault(twoBPrics));
                    jsonParam.put("price_level", MtaReporter.valueOrDefault(priceLevel));
                    jsonParam.put("titleLine", MtaReporter.valueOrDefault(titleLine));
                    jsonParam.put("foreLabel", MtaReporter.valueOrDefault(bean.foreLabelMai));
                    jsonParam.put("isCart", (!bean.needShieldCartAndFollow && bean.isFood) ? "1" : "0");
                    //该商品在探墙起购时间
                    jsonParam.put("hoursToBuy", bean.getIsHoursToBuyStr());
                    jsonParam.put("rtLabel", MtaReporter.valueOrDefault(bean.mPromotionId));
                    jsonParam.put("structWord", bean.structWord != null && isNewCardStyle ? bean.structWord : "-100");
                    jsonParam.put("capsuleWord", MtaReporter.valueOrDefault(isNewCardStyle ? bean.capsuleWordList : bean.capsuleWordGrid));
                    //1：多商品卡片混排  2：其他样式
                    jsonParam.put("cardStyle", isNewCardStyle ? "1" : "2");
                    jsonParam.put("isLive", "0");
                    //是否为oneBox
                    if (bean.isOneBoxViewHolder()) {
                        JSONObject oneBoxObject = new JSONObject();
                        oneBoxObject.put("entityId", MtaReporter.valueOrDefault(bean.oneBoxEntity.entityId));
                        //是否展示价格
                        oneBoxObject.put("isPrice", bean.localEntitySkuMinPriceShown ? "1" : "0");
                        //0标识老样式
                        oneBoxObject.put("cardType", TextUtils.isEmpty(bean.oneBoxNewStyle) ? "0" : bean.oneBoxNewStyle);
                        jsonParam.put("onebox", oneBoxObject);
                    } else {
                        jsonParam.put("onebox", "-100");
                    }

                    jsonParam.put("Adid", MtaReporter.valueOrDefault(dsIds));
                    jsonParam.put("ncStoreid", MtaReporter.valueOrDefault(bean.ncStoreid));
                    jsonParam.put("o2o_coordinates", bean.getOutUetCoordinates());

                    JSONArray request_ids = new JSONArray();
                    if (!TextUtils.isEmpty(bean.requestId)) {
                        request_ids.put(bean.requestId);
                    }
                    jsonParam.put("request_id", request_ids.length() == 0 ? "-100" : request_ids);

                    if (nestedIds != null) {
                        JSONArray touchstone_expids = new JSONArray(nestedIds.toJSONString());
                        jsonParam.put("touchstone_expids", touchstone_expids.length() == 0 ? "-100" : touchstone_expids);
                    } else {
                        jsonParam.put("touchstone_expids", "-100");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SearchMtaParams searchMtaParams = new SearchMtaParams();
                searchMtaParams.eventId = "Searchlist_O2Opd_Expo";
                searchMtaParams.pageId = "Search_ProductList";
                searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                searchMtaParams.jsonParam = jsonParam.toString();
                searchMtaParams.flowMapFloorId = "849";
                SearchFlowMapUtil.applyMaterialName(searchMtaParams);
                MtaReporter.sendExposure(activity, searchMtaParams);
            }
        }
    }

    @Override
    public final void reportO2oNearbyTab(String distance, int source, boolean isShow,
                                         String tabId, String title, String jumpUrl) {
        // The nearby-tab event starts from the presenter's default params and is sent as a traffic
        // click, even when isShow reports an exposure state.
        if (isReady()) {
            final ProductListPresenter presenter = searchModel;
            JSONObject jsonParam = presenter.getDefaultParams();
            try {
                jsonParam.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
                jsonParam.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
                jsonParam.put("distance", MtaReporter.valueOrDefault(distance));
                jsonParam.put("logid", MtaReporter.valueOrDefault(presenter.pvid));
                jsonParam.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
                jsonParam.put("tagStatus", isShow ? "1":"0");
                // source is zero-based and loc is one-based: source 0 is sent as "1".
                jsonParam.put("loc", (source + 1) + "");
                jsonParam.put("title", MtaReporter.valueOrDefault(title));
                jsonParam.put("type", MtaReporter.valueOrDefault(jumpUrl));
                jsonParam.put("tagTitle", MtaReporter.valueOrDefault(tabId));
                jsonParam.put("o2o_coordinates", MtaReporter
                        .valueOrDefault(presenter.getSearchConfig().o2oCoordinates));
                addAbTestParams("showNearbyTabAB", jsonParam);

                // With no cached location the city id is "-100".
                JDLocation jdLocation = SearchPageUtils.getCachedLocation();
                if (jdLocation == null) {
                    jsonParam.put("cityId", "-100");
                } else {
                    jsonParam.put("cityId", MtaReporter.valueOrDefault(jdLocation.getCityId() + ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_NearbyTab";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.jsonParam = jsonParam.toString();
            MtaReporter.sendTrafficClick(activity, mtaParams);
        }
    }

    public final void reportSortByPrice(int priceSort) {
        if (activity != null) {
            JSONObject jsonParam = searchModel.getDefaultParams();
            try {
                String sortType = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_from_low_to_high);
                // Only priceSort 2 is reported as high-to-low. Every other value, including 0, is
                // reported as low-to-high.
                if (2 == priceSort) {
                    sortType = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_from_high_to_low);
                }
                jsonParam.put("type", sortType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_Sortbyprice";
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "price";
            mtaParams.biz_type = "search";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageParam = buildPageParam();
            mtaParams.jsonParam = jsonParam.toString();
            MtaReporter.sendTrafficClick(activity, mtaParams);
        }
    }

    @Override
    public final void reportO2OCorrection(String keyword) {
        if(isReady()) {
            // The event param joins, in order, the hot tag title, the corrected keyword, the
            // category id and the constant "1".
            String eventparam = MtaReporter.joinWithUnderscore(new String[]{searchModel.hotTagTitle, keyword, searchModel.categoryId, "1"});
            JSONObject jsonParam = searchModel.getDefaultParams();
            MtaReporter.sendExposureWithJson(activity,"Searchlist_CorrectionExpo", eventparam,
                    "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonParam);
        }
    }

    public final void reportProductLive(WareInfoBean ware, String param, String pagePram, JSONObject jsonParam) {

        if(isReady()) {
            HashMap<String, String> map = new HashMap<>(16);
            // An empty abt is sent as the literal text "NULL". extension_id is added only when
            // present.
            map.put("abt", TextUtils.isEmpty(ware.abt) ? "NULL" : ware.abt);
            if (!TextUtils.isEmpty(ware.extension_id)) {
                map.put("extension_id", ware.extension_id);
            }
            // The UET tracking record is sent before the click event, using the same jsonParam.
            ShopMtaTracker.reportUetTracking("Searchlist_Productid", ware, jsonParam,
                    searchModel.getSearchConfig().getUetSource(), true, true);
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_Product_Live";
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000113";
            // spmD is the "pos" value of jsonParam. optString gives "" when the key is absent.
            mtaParams.spmD = jsonParam.optString("pos");
            mtaParams.biz_type = "sku_card_live";
            mtaParams.eventparam = param;
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageParam = pagePram;
            mtaParams.nextPageName = PDHelper.getPDClassName();
            mtaParams.jsonParam = jsonParam.toString();
            mtaParams.ext = map;
            mtaParams.adStatus = ware.getAdStatus();
            MtaReporter.sendTrafficClick(activity, mtaParams);
        }
    }

    @Override
    public final void reportMultiCategory(ProductListEntity.MultiCategories category, int expClickTag) {
        if (isReady()) {
            JDJSONObject jsonParam = buildBaseParams();
            final ProductListPresenter presenter = searchModel;
            jsonParam.put("channelName", MtaReporter.valueOrDefault(presenter.getIntentEntity().channelName));
            jsonParam.put("showname", MtaReporter.valueOrDefault(category.tabName));
            jsonParam.put("researchkeyWord", MtaReporter.valueOrDefault(category.requeryName));
            JDJSONArray expIds = SearchDataUtils.getExpIdsByKey(presenter.getSearchConfig().expIdsParams, "commonBury");
            // A missing or empty "commonBury" id list is reported as "-100".
            jsonParam.put("touchstone_expids", expIds == null ||
                    expIds.size() == 0 ? "-100" : expIds);
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.jsonParam = jsonParam.toString();
            // expClickTag 1 sends a click and 2 sends an exposure. Any other value builds the
            // params but sends nothing. biz_type is set only on the click.
            if (expClickTag == 1) {
                mtaParams.eventId = "Search_ProductList_MultiCtgryFilter";
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000110";
                mtaParams.spmD = "multi_ctgry_filter";
                mtaParams.biz_type = "search";
                MtaReporter.sendTrafficClick(activity, mtaParams);
            } else if (expClickTag == 2) {
                mtaParams.eventId = "Search_ProductList_MultiCtgryFilterExpo";
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000110";
                mtaParams.spmD = "multi_ctgry_filter";
                MtaReporter.sendExposure(activity, mtaParams);
            }
        }
    }

}
