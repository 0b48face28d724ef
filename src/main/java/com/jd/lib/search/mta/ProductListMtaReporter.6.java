package com.jd.lib.search.mta;

import android.text.TextUtils;
import android.util.Pair;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.contract.ExposureTracker;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表埋点上报
 */
public class ProductListMtaReporter implements ExposureTracker {
    /**
     * Both fields are read by every report method. Most methods return early through isReady()
     * before using them.
     */
    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    /**
     * 商品卡片曝光时长上报
     */
    public final void reportExposureTime(long time, JSONArray list, WareInfoBean wareInfoBean) {
        if (!isReady()) {
            return;
        }
        int currentPageNum = wareInfoBean.currentPageNum;
        JSONObject jsonObject = searchModel.getCachedParams(currentPageNum);
        try {
            JSONArray jsonRequestIdArray = new JSONArray();
            if (!TextUtils.isEmpty(wareInfoBean.requestId)) {
                jsonRequestIdArray.put(wareInfoBean.requestId);
            }

            // request_id is either the string "-100" or an array holding the single request id, so
            // consumers see two different JSON types. An empty or null requestId leaves the array
            // empty and yields "-100".
            jsonObject.put("request_id", jsonRequestIdArray.length() == 0 ? "-100" : jsonRequestIdArray);
            jsonObject.put("skuid", MtaReporter.valueOrDefault(wareInfoBean.wareId));
            jsonObject.put("expotime", String.valueOf(time));

            // skuCardType and wareType are exclusive: one carries the card's value and the other
            // is "-100". When there is no card type, a wareType of exactly "WareInfo" is reported
            // as "Normal", and any other value passes through.
            if (TextUtils.isEmpty(wareInfoBean.skuCardType)) {
                jsonObject.put("skuCardType", "-100");
                String wareType = MtaReporter.valueOrDefault(TextUtils.equals(wareInfoBean.wareType, "WareInfo") ? "Normal" : wareInfoBean.wareType);
                jsonObject.put("wareType", wareType);
            } else {
                jsonObject.put("skuCardType", MtaReporter.valueOrDefault(wareInfoBean.skuCardType));
                jsonObject.put("wareType", "-100");
            }
            // A null exposure-time list is sent as "-100" and not as an empty array.
            jsonObject.put("expotime_arr", list == null ? "-100" : list);

            jsonObject.put("caller", MtaReporter.valueOrDefault(searchModel.getIntentEntity().caller));
            jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.eventId = "Searchlist_ProductCardExpo_Time";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";

        // Only this exposure is marked as precise among the shown events.
        mtaParams.isPreciseExpo = true;
        MtaReporter.sendExposure(activity, mtaParams);
    }

    /**
     * 商品列表排序，点击埋点，包括：
     * Searchlist_Sortbykeyword 默认排序
     * Searchlist_Sortbyprice_l2h 价格从低到高
     * Searchlist_Sortbyprice_h2l 价格从高到低
     * Searchlist_Sortbycomments 评论量
     * Searchlist_Sortbynew 新品
     * Searchlist_Sortfor_Auction 拍卖商品排序
     */
    public final void reportSortClick(int sort) {
        if (activity == null) {
            return;
        }
        String eventId = "";
        JDJSONObject jsonObject = searchModel.getCommonParams();
        // Sort codes map as 0 keyword, 2 price high-to-low, 3 price low-to-high, 5 new, 6
        // comments, and 10 to 14 auction. Note that 2 is h2l and 3 is l2h. Any other code, such as
        // 1, 4 or 7 to 9, falls back to the keyword event.
        switch (sort) {
            case 0:
                eventId = "Searchlist_Sortbykeyword";
                break;
            case 2:
                eventId = "Searchlist_Sortbyprice_h2l";
                break;
            case 3:
                eventId = "Searchlist_Sortbyprice_l2h";
                break;
            case 5:
                eventId = "Searchlist_Sortbynew";
                break;
            case 6:
                eventId = "Searchlist_Sortbycomments";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                eventId = "Searchlist_Sortfor_Auction";
                // Only the auction sorts carry sortName, holding the raw code. For example, sort
                // 12 is reported as "12".
                jsonObject.put("sortName", String.valueOf(sort));
                break;
            default:
                eventId = "Searchlist_Sortbykeyword";
                break;
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;

        // The spm fields depend only on the event id. Every branch shares a0002, b000004 and
        // c00000121 and differs only in spmD. Sort 5 (Searchlist_Sortbynew) matches no branch, so
        // it is sent with no spm fields and no biz_type. The two price sorts set spm fields but no
        // biz_type.
        if (eventId.equals("Searchlist_Sortfor_Auction")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "auction";
            mtaParams.biz_type = "search";
        } else if (eventId.equals("Searchlist_Sortbycomments")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "comments";
            mtaParams.biz_type = "search";
        } else if (eventId.equals("Searchlist_Sortbykeyword")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "keyword";
            mtaParams.biz_type = "search";
        } else if (eventId.equals("Searchlist_Sortbyprice_l2h")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "price_l2h";
        } else if (eventId.equals("Searchlist_Sortbyprice_h2l")) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000121";
            mtaParams.spmD = "price_h2l";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // Of the shown events, only the sort click carries pageParam.
        mtaParams.pageParam = buildPageParam();
        mtaParams.jsonParam = jsonObject.toString();

        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * 搜索框点击事件
     */
    public final void reportSearchBoxExpo(String caller) {
        if (!isReady()) {
            return;
        }
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            // channelName is dropped from the default params, and caller is overwritten with the
            // argument.
            jsonObject.remove("channelName");
            jsonObject.put("caller", MtaReporter.valueOrDefault(caller));
            // A lastRequestCode of 2 is reported as "0", and every other code as its decimal
            // string, so 3 becomes "3".
            jsonObject.put("slidetype", String.valueOf(searchModel.lastRequestCode == 2 ? "0" : String.valueOf(searchModel.lastRequestCode)));
            jsonObject.put("is_b", searchModel.getSearchConfig().isCategoryMode ? "1" : "0");
            JDJSONArray expIds = getExpIdsByKey("topInfoAB");
            // The expid array is copied into an org.json array by serializing it and parsing it
            // again. When there are no expids, an empty array is sent rather than "-100".
            jsonObject.put("touchstone_expids", expIds != null ? new JSONArray(expIds.toString()) : new JSONArray());
            // Here request_id comes from the shop id array, not a request id. An empty array is
            // replaced by "-100".
            jsonObject.put("request_id", searchModel.getSearchConfig().getShopIdJsonArray().length() == 0 ? "-100" : searchModel.getSearchConfig().getShopIdJsonArray());

            // These two keys are always sent as the "-100" placeholder by this event.
            jsonObject.put("conversation_id", "-100");
            jsonObject.put("message_id", "-100");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_SearchBox";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000115";
        mtaParams.spmD = "search_box";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);

    }

    /**
     * VSearch 按钮点击事件
     */
    public final void reportVSearchClick(String eventparam) {
        if (!isReady()) {
            return;
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_VSearch";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000115";
        mtaParams.spmD = "v_search";
        mtaParams.biz_type = "search";
        mtaParams.eventparam = eventparam;
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // The default params are sent unchanged, with no keys added or removed.
        mtaParams.jsonParam = searchModel.getDefaultParams().toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * 推荐搜索词点击事件
     */
    public final void reportRecommendSearchClick(int position, String logId, String rlogId) {
        if (!isReady()) {
            return;
        }
        // position + 1 is evaluated before the string concatenation, so position 0 is reported as
        // "1" and not "01".
        String eventparam = MtaReporter.joinWithUnderscore(new String[]{position + 1 + "", searchModel.keyword, logId, rlogId, searchModel.categoryName});
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_RecommendSearch";
        JSONObject jsonObject = searchModel.getDefaultParams();

        try {
            // These keys are stripped from the JSON. Keyword and category name travel in
            // eventparam instead.
            jsonObject.remove("caller");
            jsonObject.remove("pvid");
            jsonObject.remove("mtest");
            jsonObject.remove("logid");
            jsonObject.remove("channelName");
            jsonObject.remove("categoryId");
            jsonObject.remove("keyWord");
        } catch (Exception e) {
        }

        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "rec_keyword";
        mtaParams.biz_type = "search";

        mtaParams.jsonParam = jsonObject.toString();


        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.eventparam = eventparam;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * 发现好物卡片上报
     */
    public final void reportDiscoverGoodsExpo(WareInfoBean wareInfoBean, String pos) {
        if (!isReady()) {
            return;
        }

        JSONObject jsonLabelObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        String showPosition = pos;

        // The two tracking calls differ only in their flag pair. The first fills jsonLabelObject
        // and the second fills jsonObject1.
        ShopMtaTracker.reportUetTracking("Searchlist_DiscoverGoods", wareInfoBean, jsonLabelObject, searchModel.getSearchConfig().getProductListJson(), true, false);
        ShopMtaTracker.reportUetTracking("Searchlist_DiscoverGoods", wareInfoBean, jsonObject1, searchModel.getSearchConfig().getProductListJson(), false, true);
        // These puts run after the tracking calls, so they replace any pos, testid, logid, pageno,
        // mtest or cardStyle the tracking wrote.
        try {
            jsonLabelObject.put("pos", showPosition);
            jsonLabelObject.put("testid", "-100");
            jsonLabelObject.put("logid", MtaReporter.valueOrDefault(wareInfoBean.logid));
            jsonLabelObject.put("pageno", String.valueOf(wareInfoBean.currentPageNum));
            jsonLabelObject.put("mtest", TextUtils.isEmpty(searchModel.categoryName) ? "-100" : searchModel.categoryName);
            jsonLabelObject.put("cardStyle", "2");
            // prv is attached only when the second tracking call wrote at least one key.
            if (jsonObject1.length() > 0) {
                jsonLabelObject.put("prv", jsonObject1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_DiscoverGoods";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // This event passes the JSON object itself through jsonParams, not a string in jsonParam,
        // and is sent asynchronously.
        mtaParams.jsonParams = jsonLabelObject;
        MtaReporter.sendClickAsync(activity, mtaParams);

    }


    /**
     * 内容物料上报
     */
    public final void reportContentExpo(WareInfoBean wareInfoBean, String pos) {
        if (!isReady()) {
            return;
        }
        JSONObject jsonLabelObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        String showPosition = pos;

        // The same two-pass tracking as the discover-goods card: flags true/false fill the label
        // object, and false/true fill the nested prv object.
        ShopMtaTracker.reportUetTracking("Searchlist_Content", wareInfoBean, jsonLabelObject, searchModel.getSearchConfig().getProductListJson(), true, false);
        ShopMtaTracker.reportUetTracking("Searchlist_Content", wareInfoBean, jsonObject1, searchModel.getSearchConfig().getProductListJson(), false, true);

        try {
            jsonLabelObject.put("pos", showPosition);
            jsonLabelObject.put("testid", "-100");
            jsonLabelObject.put("logid", MtaReporter.valueOrDefault(wareInfoBean.logid));
            jsonLabelObject.put("pageno", String.valueOf(wareInfoBean.currentPageNum));
            jsonLabelObject.put("mtest", TextUtils.isEmpty(searchModel.categoryName) ? "-100" : searchModel.categoryName);
            jsonLabelObject.put("cardStyle", "2");
            if (jsonObject1.length() > 0) {
                jsonLabelObject.put("prv", jsonObject1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MtaReporter.sendActivityClick(activity, "Searchlist_Content", "", "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", ProductListActivity.class.getName(), jsonLabelObject);
    }

    /**
     * 调研卡片曝光事件
     */
    public final void reportSurveyExpo(WareInfoBean wareInfoBean) {
        if (!isReady()) {
            return;
        }
        int currentPageNum = wareInfoBean.currentPageNum;
        JSONObject jsonObject = searchModel.getCachedPage(currentPageNum);
        try {
            // Without a survey, no type, source or pos is added. spmD then falls back to whatever
            // pos the cached page holds, or "" when it has none, because optString returns "" for
            // a missing key.
            if (wareInfoBean.newSurvey != null) {
                jsonObject.put("type", MtaReporter.valueOrDefault(wareInfoBean.newSurvey.surveyId));
                jsonObject.put("source", MtaReporter.valueOrDefault(wareInfoBean.newSurvey.surveyPoint));
                jsonObject.put("pos", String.valueOf(wareInfoBean.newSurvey.realPosition));
            }
        } catch (Exception e) {
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_QuesExpo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000113";
        // spmD is read back from the JSON so that it always matches the pos actually reported.
        mtaParams.spmD = jsonObject.optString("pos");
        mtaParams.biz_type = "ques";

        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(mtaParams);
        MtaReporter.sendExposure(activity, mtaParams);
    }


    /**
     * 调研星级卡片曝光事件
     */
    public final void reportSurveyStarExpo(WareInfoBean wareInfoBean) {
        if (!isReady()) {
            return;
        }
        // A missing bean or survey sends nothing. This differs from reportSurveyExpo, which still
        // sends without survey fields.
        if (wareInfoBean == null) {
            return;
        }
        if (wareInfoBean.newSurvey == null) {
            return;
        }
        int currentPageNum = wareInfoBean.currentPageNum;
        JSONObject jsonObject = searchModel.getCachedPage(currentPageNum);
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
            jsonObject.put("logid", MtaReporter.valueOrDefault(searchModel.channelKeyword));
            jsonObject.put("pvid", MtaReporter.valueOrDefault(searchModel.pvid));

            jsonObject.put("type", MtaReporter.valueOrDefault(wareInfoBean.newSurvey.surveyId));
            jsonObject.put("source", MtaReporter.valueOrDefault(wareInfoBean.newSurvey.surveyPoint));
            jsonObject.put("star", MtaReporter.valueOrDefault(wareInfoBean.newSurvey.star));
            jsonObject.put("pos", String.valueOf(wareInfoBean.newSurvey.realPosition));
        } catch (Exception e) {
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_QuesStarExpo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000113";
        mtaParams.spmD = jsonObject.optString("pos");
        mtaParams.biz_type = "quese_satr";

        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();

        SearchFlowMapUtil.applyMaterialName(mtaParams);
        MtaReporter.sendExposure(activity, mtaParams);

        // After the exposure is sent, searchModel.wareInfo is cleared. This happens even when the
        // puts above failed. Of the methods shown, only this one does it.
        searchModel.wareInfo = null;
    }

    /**
     * Doctor 卡片曝光
     */
    public final void reportDoctorExpo(WareInfoBean wareInfoBean, int pos) {
        if (!isReady()) {
            return;
        }
        int currentPageNum = wareInfoBean.currentPageNum;
        JSONObject jsonObject = searchModel.getCachedPage(currentPageNum);
        try {
            jsonObject.put("pos", String.valueOf(pos));
            jsonObject.put("sku", MtaReporter.valueOrDefault(wareInfoBean.wareId));
            // The flag is "1" only for a doctorType exactly equal to "lite". A null or any other
            // value gives "0".
            jsonObject.put("virtual_sku_flag", TextUtils.equals(wareInfoBean.doctorType, "lite") ? "1" : "0");
            jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
            putTouchstoneExpIds(wareInfoBean, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "SearchList_DoctorExpo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000113";
        // The same pos is sent both in the JSON and as spmD.
        mtaParams.spmD = String.valueOf(pos);
        mtaParams.biz_type = "doctor_card";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(mtaParams);
        MtaReporter.sendExposure(activity, mtaParams);
    }


    /**
     * 点击后推荐优惠券曝光
     */
    public final void reportRecommendCouponClick(WareInfoBean recommendCard, ClickRecommendEntity recommendEntity) {
        // Only the presenter and card are checked here, not isReady(). A null coupon info below
        // ends the method without sending anything.
        if (searchModel == null || recommendCard == null) {
            return;
        }
        if (recommendEntity.recommCouponInfo == null) {
            return;
        }
        JDJSONObject jsonObject = searchModel.getParamsAt(recommendCard.currentPageNum);
        jsonObject.put("skuid", MtaReporter.valueOrDefault(recommendCard.wareId));
        jsonObject.put("pos", String.valueOf(recommendCard.positonForMai));
        // A null map or coupon is sent as "-100", and any other value is put as the object itself.
        jsonObject.put("clickrec_map", recommendEntity.recommCouponInfo.mtaMap == null ? "-100" : recommendEntity.recommCouponInfo.mtaMap);
        jsonObject.put("gwc_coupon", recommendEntity.recommCouponInfo.gwcCoupon == null ? "-100" : recommendEntity.recommCouponInfo.gwcCoupon);
        SearchMtaParams param = new SearchMtaParams();
        param.eventId = "Search_ProductList_ClickAfter_Coupon_Expo";
        param.pageId = "Search_ProductList";
        param.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        param.jsonParam = jsonObject.toString();
        MtaReporter.sendExposure(activity, param);
    }

    /**
     * 推荐商品卡片曝光埋点。
     */
    public final void reportRecProductExpo(WareInfoBean wareInfoBean, int showPositionDirty) {
        if (!isReady() || wareInfoBean == null) {
            return;
        }
        JSONObject jsonObject = searchModel.getRecommendParamsHelper().buildParams(1);
        try {
            // Without a click-recommend entity, both rsku and assoType are "-100".
            jsonObject.put("rsku", wareInfoBean.clickRecommendEntity == null ? "-100" : MtaReporter.valueOrDefault(wareInfoBean.clickRecommendEntity.wareId));
            // The position is reported unchanged, both here and as spmD.
            jsonObject.put("pos", showPositionDirty + "");
            jsonObject.put("sku", MtaReporter.valueOrDefault(wareInfoBean.wareId));
            jsonObject.put("assoType", wareInfoBean.clickRecommendEntity == null ? "-100" : MtaReporter.valueOrDefault(wareInfoBean.clickRecommendEntity.assoType));
            jsonObject.put("index", MtaReporter.valueOrDefault(wareInfoBean.recProdIndex));
            jsonObject.put("rlogid", MtaReporter.valueOrDefault(wareInfoBean.logid));
            jsonObject.put("showTitle", MtaReporter.valueOrDefault(wareInfoBean.showTitleMta));
            jsonObject.put("shop_name", MtaReporter.valueOrDefault(wareInfoBean.showShopNameMta));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.eventId = "Searchlist_RecProd_Expo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000113";
        mtaParams.spmD = String.valueOf(showPositionDirty);
        mtaParams.biz_type = "click_rec_sku";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(mtaParams);
        MtaReporter.sendExposure(activity, mtaParams);
    }

    /**
     * 拍卖地址筛选埋点
     */
    public final void reportAddressFilterClick(SortConfigEntity.SingleSortEntity entity) {
        SearchFilterState filterState = searchModel.getSearchConfig();
        if (filterState == null) {
            return;
        }
        JDJSONObject jsonObject = searchModel.getCommonParams();
        try {
            // A null entity reports the name as "-100".
            jsonObject.put("name", MtaReporter.valueOrDefault(entity == null ? "-100" : entity.name));
            LinkedHashMap<Integer, List<SearchAddressIndicate>> addressIndicatorMap =
                    filterState.addressIndicatorMap;
            // Levels 1, 2 and 3 are asked for province, city and county. A null pair reports
            // "-100" for both its id and its name.
            Pair provincePair = buildAddressPair(addressIndicatorMap, 1);
            // The pair members are cast to String. A failed cast is swallowed by the empty catch,
            // which leaves this and every later address key unset, yet the event is still sent.
            jsonObject.put("provinceId", provincePair != null ? MtaReporter.valueOrDefault((String) provincePair.first) : "-100");
            jsonObject.put("provinceName", provincePair != null ? MtaReporter.valueOrDefault((String) provincePair.second) : "-100");
            Pair cityPair = buildAddressPair(addressIndicatorMap, 2);
            jsonObject.put("cityId", cityPair != null ? MtaReporter.valueOrDefault((String) cityPair.first) : "-100");
            jsonObject.put("cityName", cityPair != null ? MtaReporter.valueOrDefault((String) cityPair.second) : "-100");
            Pair countyPair = buildAddressPair(addressIndicatorMap, 3);
            jsonObject.put("countyId", countyPair != null ? MtaReporter.valueOrDefault((String) countyPair.first) : "-100");
            jsonObject.put("countyName", countyPair != null ? MtaReporter.valueOrDefault((String) countyPair.second) : "-100");
        } catch (Exception ignored) {
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.eventId = "Search_ProductList_FliterPaiMai_addr";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "paimai_addr";
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * 全局地址筛选埋点
     */
    @Override
    public final void reportGlobalAddressFilter(SortConfigEntity.SingleSortEntity entity) {
        if (!isReady() || entity == null) {
            return;
        }
        // The field is read once into a local, so every use below sees the same presenter even if
        // the field changes.
        ProductListPresenter searchModel = this.searchModel;
        if (searchModel == null) {
            return;
        }
        JDJSONObject jsonObject = searchModel.getCommonParams();
        SearchFilterState searchFilterState = searchModel.getSearchConfig();
        // Without a filter state, null key and url are handed to AddressHelper.
        String lastFilterKey = searchFilterState != null ? searchFilterState.lastFilterKey : null;
        String searchUrl = searchFilterState != null ? searchFilterState.searchUrl : null;
        String addressDetail = AddressHelper.getShortAddress(lastFilterKey, searchUrl);
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        // With no global address, an empty string is passed on in place of the four-level address.
        jsonObject.put("addrid", MtaReporter.valueOrDefault(addressGlobal != null ? addressGlobal.getFourLevelAddress() : ""));
        jsonObject.put("addressDetail", MtaReporter.valueOrDefault(addressDetail));
        jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        jsonObject.put("logid", MtaReporter.valueOrDefault(searchModel.channelKeyword));
        jsonObject.put("pvid", MtaReporter.valueOrDefault(searchModel.channelKeyword));
        jsonObject.put("mtest", MtaReporter.valueOrDefault(searchModel.categoryName));
        jsonObject.put("touchstone_expids", MtaReporter.valueOrDefault(searchModel.getSearchConfig().resultJson.toString()));
        jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
        jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_GlobalAddress_Filter";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "global_addr_filter";
        mtaParams.biz_type = "search";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        // The view reference and entity name are handed on for flow-map reporting. This is the
        // only shown event that enables reportLogEnable.
        mtaParams.mtaViewWeakReference = entity.viewMtaWeakReference;
        mtaParams.flowMapMaterialName = entity.name;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }
}
