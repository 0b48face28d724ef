package com.jd.lib.search.mta;

import static com.jd.lib.search.mta2.MtaReporter.valueOrDefault;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.utils.ConfigSwitchUtils;
import com.jd.lib.search.utils.MtaParamsUtils;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds JSON payloads for search product-list events and sends them through
 * MtaReporter.sendTrafficClick. Absent values are reported through valueOrDefault or as the
 * literal "-100".
 */
public class ProductListMtaReporter implements ExposureTracker {

    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    /**
     * Sends a Searchlist_O2Opd click event for an O2O product card. The first path runs only when
     * the switch is off and the ware type is neither DSYX nor topStoreV12, and it sends no spm
     * fields. The second path adds the spmA to spmD fields.
     */
    public final void reportO2oProductMta(WareInfoBean wareInfo, String key) {
        // Plain O2O product report unless the switch is on or the ware is a DSYX / top store card
        if (!ConfigSwitchUtils.isMobileConfigSwitchOn("switchLbsProductMta1224") &&
            !TextUtils.equals(wareInfo.wareType, "DSYX") &&
            !TextUtils.equals(wareInfo.wareType, "topStoreV12")) {
            if (isReady()) {
                JSONObject jsonObject = new JSONObject();
                String sku = wareInfo.wareId;
                String advType = null;

                if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList)) {
                    WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                    // instanceof is also false for a null first element, so advType keeps its
                    // default in that case.
                    if (product instanceof WareInfoBean.O2oItemProduct) {
                        advType = product.advertising;
                    }
                }
                try {
                    // Called before the explicit puts, so any same-named key it sets is
                    // overwritten by the values below.
                    putWareInfoParams(jsonObject, wareInfo, key, false, false);

                    String adStatus = "0";
                    if (!TextUtils.isEmpty(wareInfo.clientClickUrl)) {
                        adStatus = "1";
                    }

                    String titleLine = wareInfo.showLineCountForMta;
                    String price2b = wareInfo.toBPrice;
                    String price_level = wareInfo.priceLevel;
                    String priceType = "-100";
                    String TagsType = "-100";
                    // priceType and pricetag never both carry real values here. With
                    // renewVersionPrice present, pricetag stays "-100". Otherwise priceType stays
                    // "-100", and pricetag takes the first sub-price type only when that type is
                    // non-empty.
                    if (SearchDataUtils.isNotEmptyList(wareInfo.renewVersionPrice)) {
                        priceType = SearchViewUtils.joinPriceTypes(wareInfo.renewVersionPrice);
                    } else if (SearchDataUtils.isNotEmptyList(wareInfo.subPrices) && wareInfo.subPrices.get(0) != null) {
                        if (wareInfo.subPrices != null && !TextUtils.isEmpty(wareInfo.subPrices.get(0).type)) {
                            TagsType = wareInfo.subPrices.get(0).type;
                        }
                    }
                    // Copies the nested b_search map into an org.json object. If it is absent, the
                    // field is sent as the string "-100".
                    JSONObject b_search = null;
                    if (wareInfo.uet != null && wareInfo.uet.getJSONObject("b_search") != null)
                        b_search = new JSONObject(wareInfo.uet.getJSONObject("b_search").getInnerMap());

                    final JDJSONArray touchstoneExpIds = SearchDataUtils.getNestedTouchstoneExpIds(wareInfo.uet);
                    jsonObject.put("pdpos", "1");
                    jsonObject.put("sku", valueOrDefault(sku));
                    jsonObject.put("adStatus", valueOrDefault(adStatus));
                    jsonObject.put("imgLabel", valueOrDefault(wareInfo.imageLabelTypeMta));
                    jsonObject.put("priceType", valueOrDefault(priceType));
                    jsonObject.put("pricetag", valueOrDefault(TagsType));
                    jsonObject.put("b_search", b_search == null ? "-100" : b_search);
                    jsonObject.put("2b_price", valueOrDefault(price2b));
                    jsonObject.put("price_level", valueOrDefault(price_level));
                    jsonObject.put("titleLine", valueOrDefault(titleLine));
                    // Reports "1" only for food wares whose cart and follow controls are not
                    // shielded.
                    jsonObject.put("isCart", (!wareInfo.needShieldCartAndFollow && wareInfo.isFood) ? "1" : "0");
                    jsonObject.put("hoursToBuy", wareInfo.getIsHoursToBuyStr());
                    jsonObject.put("rtLabel", valueOrDefault(wareInfo.mPromotionId));
                    jsonObject.put("structWord", "-100");
                    jsonObject.put("capsuleWord", valueOrDefault(wareInfo.capsuleWordGrid));
                    jsonObject.put("cardStyle", "2");
                    jsonObject.put("isLive", "0");
                    jsonObject.put("foreLabel", valueOrDefault(wareInfo.foreLabelMai));
                    if (wareInfo.skuTimelinessTags != null && wareInfo.skuTimelinessTags.size() != 0) {
                        WareInfoBean.OtoStoreTagEntity skuTimelinessTag = wareInfo.skuTimelinessTags.get(0);
                    }

                    if (wareInfo.isOneBoxViewHolder()) {
                        JSONObject oneBox = new JSONObject();
                        oneBox.put("entityId", valueOrDefault(wareInfo.oneBoxEntity.entityId));
                        oneBox.put("isPrice", wareInfo.localEntitySkuMinPriceShown ? "1" : "0");
                        // An empty oneBoxNewStyle is reported as "0".
                        oneBox.put("cardType", TextUtils.isEmpty(wareInfo.oneBoxNewStyle) ? "0" : wareInfo.oneBoxNewStyle);
                        jsonObject.put("onebox", oneBox);
                    } else {
                        jsonObject.put("onebox", "-100");
                    }

                    jsonObject.put("Adid", valueOrDefault(advType));
                    jsonObject.put("skuType", valueOrDefault(wareInfo.skuType));
                    jsonObject.put("o2o_coordinates", wareInfo.getOutUetCoordinates());
                    JSONArray requestIds = new JSONArray();
                    if (!TextUtils.isEmpty(wareInfo.requestId)) {
                        requestIds.put(wareInfo.requestId);
                    }
                    // request_id is sent either as a one-element array or as "-100", never as an
                    // empty array.
                    jsonObject.put("request_id", requestIds.length() == 0 ? "-100" : requestIds);

                    // A null or empty expid array is reported as "-100".
                    if (touchstoneExpIds != null) {
                        JSONArray tsJson = new JSONArray(touchstoneExpIds.toJSONString());
                        jsonObject.put("touchstone_expids", tsJson.length() == 0 ? "-100" : tsJson);
                    } else {
                        jsonObject.put("touchstone_expids", "-100");
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                SearchMtaParams mtaParams = new SearchMtaParams();
                mtaParams.eventId = "Searchlist_O2Opd";
                mtaParams.pageId = "Search_ProductList";
                mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                mtaParams.jsonParam = jsonObject.toString();
                // Holds only the extension_id entry.
                HashMap<String, String> map = new HashMap<>(16);
                map.put("extension_id", valueOrDefault(wareInfo.extension_id));
                mtaParams.ext = map;
                mtaParams.flowMapFloorId = "849";
                MtaParamsUtils.applyMaterialName(mtaParams);
                MtaReporter.sendTrafficClick(activity, mtaParams);
            }
            // Returning here keeps the two report paths apart, so one call sends at most one
            // Searchlist_O2Opd event.
            return;
        }

        if (isReady() && wareInfo != null) {
            JSONObject jsonObject = new JSONObject();
            String sku = wareInfo.wareId;
            // Defaults to "-100" here, while the first path starts from null and relies on
            // valueOrDefault.
            String advType = "-100";

            if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList)) {
                WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                if (product instanceof WareInfoBean.O2oItemProduct) {
                    advType = product.advertising;
                }

                // On this path the reported sku is the first same-store item's wareId, if that
                // item is non-null, instead of the card's own wareId.
                if (wareInfo.sameStoreWareList.size() > 0) {
                    if (wareInfo.sameStoreWareList.get(0) != null) {
                        sku = wareInfo.sameStoreWareList.get(0).wareId;
                    }
                }
            }

            // Unlike the first path, the send is inside this try, so any failure while building
            // the payload drops the event without logging.
            try {
                // sku is put after this call, so the same-store sku replaces any sku it wrote.
                putWareInfoParams(jsonObject, wareInfo, key, false, false);
                jsonObject.put("sku", valueOrDefault(sku));
                jsonObject.put("pdpos", 1 + "");

                String priceType = "-100";
                String priceValues = "-100";
                boolean isshowRenewVersionPrice = false;
                if (SearchDataUtils.isNotEmptyList(wareInfo.renewVersionPrice)) {
                    priceType = SearchViewUtils.joinPriceTypes(wareInfo.renewVersionPrice);
                    isshowRenewVersionPrice = true;
                }

                JSONObject b_search = null;
                // With two or more same-store items, imgLabel, pricetag and b_search come from the
                // first item rather than from the card itself.
                if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList) && wareInfo.sameStoreWareList.size() >= 2) {
                    // 联营坑位有2个SKU就显示上报联营坑位
                    if (wareInfo.sameStoreWareList.size() > 0) {
                        WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                        jsonObject.put("imgLabel", valueOrDefault(product.imageLabelTypeMta));

                        if (SearchDataUtils.isNotEmptyList(product.subPrices) && product.subPrices.get(0) != null) {
                            if (!isshowRenewVersionPrice) {
                                priceValues = product.subPrices.get(0).type;
                            }
                        } else {
                            priceValues = "-100";
                        }
                        if (product.uet != null && product.uet.getJSONObject("b_search") != null)
                            b_search = new JSONObject(product.uet.getJSONObject("b_search").getInnerMap());
                    }
                } else {
                    jsonObject.put("imgLabel", valueOrDefault(wareInfo.imageLabelTypeMta));

                    if (SearchDataUtils.isNotEmptyList(wareInfo.subPrices) && wareInfo.subPrices.get(0) != null) {
                        if (!isshowRenewVersionPrice) {
                            priceValues = wareInfo.subPrices.get(0).type;
                        }
                    } else {
                        priceValues = "-100";
                    }
                    if (wareInfo.uet != null && wareInfo.uet.getJSONObject("b_search") != null)
                        b_search = new JSONObject(wareInfo.uet.getJSONObject("b_search").getInnerMap());
                }

                jsonObject.put("b_search", b_search == null ? "-100" : b_search);
                // 新价格实验存在时,pricetag传-100
                if (isshowRenewVersionPrice) {
                    jsonObject.put("priceType", valueOrDefault(priceType));
                    jsonObject.put("pricetag","-100");
                } else {
                    jsonObject.put("priceType","-100");
                    jsonObject.put("pricetag", valueOrDefault(priceValues));
                }

                jsonObject.put("isCart", (!wareInfo.needShieldCartAndFollow && wareInfo.isFood) ? "1" : "0");
                jsonObject.put("hoursToBuy", wareInfo.getIsHoursToBuyStr());
                jsonObject.put("rtLabel", valueOrDefault(wareInfo.mPromotionId));
                jsonObject.put("structWord", "-100");
                jsonObject.put("capsuleWord", valueOrDefault(wareInfo.capsuleWordGrid));
                jsonObject.put("cardStyle", "2");
                jsonObject.put("isLive", "0");
                jsonObject.put("foreLabel", valueOrDefault(wareInfo.foreLabelMai));
                if (wareInfo.skuTimelinessTags != null && wareInfo.skuTimelinessTags.size() != 0) {
                    WareInfoBean.OtoStoreTagEntity skuTimelinessTag = wareInfo.skuTimelinessTags.get(0);

                }

                if (wareInfo.isOneBoxViewHolder()) {
                    JSONObject oneBox = new JSONObject();
                    oneBox.put("entityId", valueOrDefault(wareInfo.oneBoxEntity.entityId));
                    oneBox.put("isPrice", wareInfo.localEntitySkuMinPriceShown ? "1" : "0");
                    oneBox.put("cardType", TextUtils.isEmpty(wareInfo.oneBoxNewStyle) ? "0" : wareInfo.oneBoxNewStyle);
                    jsonObject.put("onebox", oneBox);
                } else {
                    jsonObject.put("onebox", "-100");
                }

                jsonObject.put("Adid", valueOrDefault(advType));
                jsonObject.put("skuType", valueOrDefault(wareInfo.skuType));
                JSONArray requestIds = new JSONArray();
                if (!TextUtils.isEmpty(wareInfo.requestId)) {
                    requestIds.put(wareInfo.requestId);
                }
                jsonObject.put("request_id", requestIds.length() == 0 ? "-100" : requestIds);

                jsonObject.put("o2o_coordinates", wareInfo.getOutUetCoordinates());
                wareInfo.getProductABMtaParams();

                // 首先是自己的touchstone_expids
                if (wareInfo.uet != null) {
                    JDJSONObject jsonObject1 = wareInfo.uet.getJSONObject("touchstone");
                    if (jsonObject1 != null) {
                        String touchstone_expids = jsonObject1.getString("touchstone_expids");
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(touchstone_expids)) {
                            sb.append(touchstone_expids);
                        }
                        if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList)) {
                            WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                            if (product != null) {
                                if (product.uet != null) {
                                    JDJSONObject jsonObject2 = product.uet.getJSONObject("touchstone");
                                    if (jsonObject2 != null && jsonObject2.getString("touchstone_expids") != null) {
                                        sb.append("_");
                                        sb.append(jsonObject2.getString("touchstone_expids"));
                                    }
                                }
                            }
                        }
                        JDJSONArray touchstoneExpIds = SearchDataUtils.splitToJsonArray(sb.toString());
                        // If the split yields nothing, the key is left unset rather than set to
                        // "-100".
                        if (touchstoneExpIds != null && touchstoneExpIds.size() > 0) {
                            JSONArray tsJson = new JSONArray(touchstoneExpIds.toJSONString());
                            jsonObject.put("touchstone_expids", tsJson.length() == 0 ? "-100" : tsJson);
                        }
                    }
                }

                SearchMtaParams mtaParams = new SearchMtaParams();
                mtaParams.eventId = "Searchlist_O2Opd";
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000113";
                // String.valueOf turns a null key into the text "null", not "-100".
                mtaParams.spmD = String.valueOf(key);

                mtaParams.pageId = "Search_ProductList";
                mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                mtaParams.jsonParam = jsonObject.toString();

                HashMap<String, String> map = new HashMap<>(16);
                map.put("extension_id", valueOrDefault(wareInfo.extension_id));
                mtaParams.ext = map;
                mtaParams.flowMapFloorId = "849";
                MtaParamsUtils.applyMaterialName(mtaParams);
                MtaReporter.sendTrafficClick(activity, mtaParams);
            } catch (Exception exp) {
            }
        }
    }

    /**
    * 上报价格排序筛选条件开合状态
    */
    @Override
    public final void reportPriceRankFold(String status) {
        // Reads searchModel once so all fields below come from the same presenter instance.
        ProductListPresenter model = this.searchModel;
        if (isReady()) {
            JSONObject json = new JSONObject();
            try {
                json.put("keyWord", valueOrDefault(model.keyword));
                json.put("categoryId", valueOrDefault(model.categoryId));
                json.put("status", valueOrDefault(status));
                // Not passed through valueOrDefault. With org.json, putting a null value removes
                // the key instead of writing a placeholder.
                json.put("request_id", model.getSearchConfig().getRequestId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_PriceRank_Fold";
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "price_rank_fold";
            mtaParams.biz_type = "search";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            // This resolves to the same class name as pageName, so the event names the product
            // list as both the current and the next page.
            mtaParams.nextPageName = ProductListActivity.class.getName();
            mtaParams.pageId = "Search_ProductList";
            mtaParams.jsonParam = json.toString();

            MtaReporter.sendTrafficClick(activity, mtaParams);
        }
    }
}
