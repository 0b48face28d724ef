package com.jd.lib.search.mta;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.contract.ExposureTracker;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.weltetia.common.abmta.ABMtaUtils;
import com.weltetia.common.helper.PDHelper;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表页dy埋点事件汇总
 */
public class ProductListMtaReporter implements ExposureTracker {
    /**
     * The report methods dereference searchModel and pass activity straight to MtaReporter. Those
     * that check isReady() first return without sending anything when it is false.
     */
    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    /**
     * Live card exposure. The payload is the cached params of the card's page plus card fields,
     * and index supplies both "pos" and spmD.
     */
    public final void reportLiveCardExpo(WareInfoBean dataResult, int index, boolean isMaiEntrance) {
        if (isReady()) {
            int pageNum = dataResult.currentPageNum;
            ProductListPresenter presenter = this.searchModel;
            JSONObject params = presenter.getCachedPage(pageNum);
            // The same tracker runs twice with opposite flags. The first run writes into the page
            // params; the second writes into a fresh object, which is attached as "prv" only if
            // the tracker put something into it.
            ShopMtaTracker.reportUetTracking("Searchlist_LiveCard_Expo", dataResult, params
                    , presenter.getSearchConfig().v(), true, false);
            JSONObject prvParams = new JSONObject();
            ShopMtaTracker.reportUetTracking("Searchlist_LiveCard_Expo", dataResult, prvParams
                    , presenter.getSearchConfig().v(), false, true);
            // If any put throws, the remaining fields are skipped, but the event below is still
            // sent with whatever was written so far.
            try {
                params.put("pos", index + "");
                params.put("pageno", String.valueOf(dataResult.currentPageNum));
                params.put("cardStyle", isMaiEntrance ? "1" : "2");
                if (prvParams.length() > 0) {
                    params.put("prv", prvParams);
                }
                ShopMtaTracker.copyJsonFields(dataResult.priceInfoMta, params);
                String videoUrl = "";
                String foreLabelMai = "";
                // Video URL and fore label are filled only for "live_new" cards. Other live cards
                // pass empty strings through urlEncode and valueOrDefault.
                if (TextUtils.equals("live_new", dataResult.wareType)) {
                    videoUrl = dataResult.getMaiLiveVideoUrl();
                    foreLabelMai = dataResult.foreLabelMai;
                }
                params.put("video_url", MtaReporter.urlEncode(videoUrl));
                params.put("foreLabel", MtaReporter.valueOrDefault(foreLabelMai));
                params.put("live_atmo", dataResult.localClapGifShown ? "1" : "0");
                params.put("tagType", MtaReporter.valueOrDefault(dataResult.priceUnderMai));
                params.put("RedPacketRain_Words", MtaReporter.valueOrDefault(dataResult.subTitle));
                params.put("liveid", MtaReporter.valueOrDefault(dataResult.liveId));
                // priceInfoMta is copied every time; salesLineMta only when it is present.
                if (dataResult.salesLineMta != null) {
                    ShopMtaTracker.copyJsonFields(dataResult.salesLineMta, params);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_LiveCard_Expo";
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000113";
            mtaParams.spmD = String.valueOf(index);
            mtaParams.biz_type = "live_cross";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.jsonParam = params.toString();
            mtaParams.flowMapFloorId = "849";
            SearchFlowMapUtil.applyMaterialName(mtaParams);
            MtaReporter.sendExposure(activity, mtaParams);
        }
    }

    /**
     * 信誉分tab曝光
     */
    @Override
    public final void reportReputationTabExpo(String totalScore, String uetScoreKey) {
        if (isReady()) {
            ProductListPresenter searchModel = this.searchModel;
            JSONObject jsonObject = searchModel.getDefaultParams();
            try {
                jsonObject.put("tagStatus", totalScore);
                jsonObject.put("loc", uetScoreKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId);
            MtaReporter.sendExposureWithJson(activity, "Searchlist_ReputatioTabExpo", eventParam, "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
        }
    }

    /***
     * 业务埋点搜索发起请求（实时上报）
     */
    public final void reportSearchRequest() {
        if (!isReady()) return;
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_Request";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        // Marked for quick reporting, matching the real-time requirement of the request event.
        mtaParams.isQuickReport = true;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * 纠错语曝光
     */
    @Override
    public final void reportCorrectionExpo(String rewriteKeyword) {
        if (isReady()) {
            String eventParam = MtaReporter.joinWithUnderscore(
                    searchModel.hotTagTitle, rewriteKeyword, searchModel.categoryId, "2");
            // The fixed "2" is always the last segment of the event param, after the category id.
            JSONObject jsonObject = searchModel.getDefaultParams();
            MtaReporter.sendExposureWithJson(activity, "Searchlist_CorrectionExpo", eventParam, "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
        }
    }

    /**
     * 点击删除区的筛选项
     */
    public final void reportMiddleLabelDelete(
            String id,
            String sid,
            String name) {
        if (isReady()) {
            String eventParam = MtaReporter.joinWithUnderscore(
                    searchModel.keyword,
                    searchModel.categoryId,
                    id,
                    sid,
                    name);
            JSONObject jsonObject = searchModel.getDefaultParams();
            try {
                // is_b mirrors the P0 search config flag as "1" or "0".
                jsonObject.put("is_b", searchModel.getSearchConfig().P0 ? "1" : "0");
                jsonObject.put("pos", "middlelabel_delete");
            } catch (Exception e) {
                e.printStackTrace();
            }
            SearchMtaParams searchMtaParams = new SearchMtaParams();
            searchMtaParams.eventId = "Searchlist_MiddleLabelDelete";
            searchMtaParams.spmA = "a0002";
            searchMtaParams.spmB = "b000004";
            searchMtaParams.spmC = "c00000113";
            searchMtaParams.spmD = "middlelabel_delete";
            searchMtaParams.pageId = "Search_ProductList";
            searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            searchMtaParams.eventparam = eventParam;
            searchMtaParams.jsonParam = jsonObject.toString();
            MtaReporter.sendTrafficClick(activity, searchMtaParams);
        }
    }

    /**
     * 进入电子券使用模式
     */
    @Override
    public final void reportRedPacketUsable(ProductListEntity.EggsAcitivityBean acitivity) {
        ProductListPresenter model = this.searchModel;
        if (isReady()) {
            String mtaType = "";
            String couponType = "";
            if (acitivity != null) {
                mtaType = acitivity.type;
                // couponType becomes "NULL" whenever batchId is empty, even if a coupon type is
                // set. Without an activity bean, both type and coupon type stay empty strings.
                couponType = TextUtils.isEmpty(acitivity.batchId) ? "NULL" : acitivity.couponType;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // logid falls back to "-100" when the channel keyword is empty.
                jsonObject.put("logid", TextUtils.isEmpty(model.channelKeyword) ? "-100" : model.channelKeyword);
                jsonObject.put("couponId", MtaReporter.valueOrDefault(acitivity.batchId));
            } catch (Exception ignored) {
            }
            String eventParam = MtaReporter.joinWithUnderscore(model.keyword, model.getFilterPresenter().floatTitleTransitionView,
                    model.pvid, mtaType, couponType);
            MtaReporter.sendActivityClick(activity, "Searchlist_RedPacket_Usable", eventParam, "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
        }
    }

    /**
     * 地图模块曝光
     */
    public final void reportMapExpo() {
        ProductListPresenter model = this.searchModel;
        if (!isReady()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(model.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(model.categoryId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MtaReporter.sendExposureWithJson(activity, "Search_ProductList_MapExpo", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    /**
     * 进入类目介绍曝光
     */
    @Override
    public final void reportContentIntroExpo(String type) {
        ProductListPresenter model = this.searchModel;
        JSONObject jsonObject = model.getDefaultParams();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(model.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(model.categoryId));
            jsonObject.put("type", type);
        } catch (JSONException e) {
        }
        MtaReporter.sendExposureWithJson(activity, "Searchlist_ContentIntroExpo", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    /**
     * 商品点击
     *
     * @param wareInfoBean wareInfoBean
     */
    public final void reportProductClick(WareInfoBean wareInfoBean, String eventParam, String pageParam, JSONObject json) {
        if (!isReady()) return;
        // ext always carries "abt", set to "NULL" when the bean has none. extension_id is added
        // only when it is non-empty.
        HashMap<String, String> ext = new HashMap<>(16);
        ext.put("abt", !TextUtils.isEmpty(wareInfoBean.abt) ? wareInfoBean.abt : "NULL");
        if (!TextUtils.isEmpty(wareInfoBean.extension_id)) {
            ext.put("extension_id", wareInfoBean.extension_id);
        }
        // Tracking runs on the caller's json before the ad fields below are added, so it sees only
        // what the caller supplied. json must not be null, since it is read and serialized further
        // down.
        ShopMtaTracker.reportUetTracking("Searchlist_Productid", wareInfoBean, json, this.searchModel.getSearchConfig().v(), true, true);
        // A card is an ad card exactly when it has a recommendation icon URL. That choice switches
        // the event id to Searchlist_RecProd and biz_type to click_rec_sku.
        boolean isAdCard = !TextUtils.isEmpty(wareInfoBean.recommIconUrl);
        if (isAdCard) {
            try {
                // 附加字段
                // 1.点击来源sku，推荐广告分库的sku
                ClickRecommendEntity recommendEntity = wareInfoBean.clickRecommendEntity;
                // "-100" marks a missing source recommendation for rsku, assoType and rlogid
                // alike.
                json.put("rsku", recommendEntity == null ? "-100" : MtaReporter.valueOrDefault(recommendEntity.wareId));
                // 2.点击后的广告sku
                json.put("sku", MtaReporter.valueOrDefault(wareInfoBean.wareId));
                // 3.广告类型
                json.put("assoType", recommendEntity == null ? "-100" : MtaReporter.valueOrDefault(recommendEntity.assoType));
                // 4.巡检顺序
                json.put("index", MtaReporter.valueOrDefault(wareInfoBean.recProdIndex));
                // 5.点击来源广告分库的logid，无来源时为-100
                ClickRecommendEntity entity = wareInfoBean.clickRecommendEntity;
                json.put("rlogid", entity != null ? MtaReporter.valueOrDefault(entity.logid) : "-100");
                json.put("showTitle", MtaReporter.valueOrDefault(wareInfoBean.showTitleMta));
                json.put("shop_name", MtaReporter.valueOrDefault(wareInfoBean.showShopNameMta));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.eventId = isAdCard ? "Searchlist_RecProd" : "Searchlist_Productid";
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00000113";
        // spmD takes "pos" from the caller's json. optString in org.json returns an empty string
        // when the key is absent.
        searchMtaParams.spmD = json.optString("pos");
        searchMtaParams.biz_type = isAdCard ? "click_rec_sku" : "sku_card";
        searchMtaParams.eventparam = eventParam;
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.pageParam = pageParam;
        searchMtaParams.nextPageName = PDHelper.getPDClassName();
        searchMtaParams.jsonParam = json.toString();
        searchMtaParams.ext = ext;
        searchMtaParams.flowMapFloorId = "849";
        int adStatus = SearchFlowMapUtil.UNSET_VALUE;
        searchMtaParams.adStatus = wareInfoBean.getAdStatus();
        SearchFlowMapUtil.applyMaterialName(searchMtaParams);
        MtaReporter.sendTrafficClick(activity, searchMtaParams);
    }

    /**
     * 筛选导流曝光
     *
     * @param tabType tab类型
     * @param type    列表类型
     * @param Source  来源
     */
    @Override
    public final void reportPositionModifyExpo(String tabType, String type, String Source) {
        if (!isReady()) return;
        ProductListPresenter model = this.searchModel;
        JSONObject jsonObject = model.getDefaultParams();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(model.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(model.categoryId));
            jsonObject.put("tabType", tabType);
            jsonObject.put("listType", MtaReporter.valueOrDefault(type));
            jsonObject.put("source", MtaReporter.valueOrDefault(Source));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_PositionModify_Expo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000005";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "position_modify";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        MtaReporter.sendExposure(activity, mtaParams);
    }

    /**
     * o2o商品结果曝光
     *
     * @param productListEntity productListEntity
     */
    public final void reportO2oKeyResultsExpo(ProductListEntity productListEntity) {
        // A null entity sends nothing.
        if (!isReady() || productListEntity == null) return;
        ProductListPresenter model = this.searchModel;
        JDJSONObject jsonObject = model.getCommonParams();
        try {
            jsonObject.put("o2oWareCount", productListEntity.o2oWareCount);
            // b_search is copied as a nested object when the uet block has one; otherwise it is
            // the placeholder string "-100".
            if (productListEntity.uet != null && productListEntity.uet.optJSONObject("b_search") != null) {
                jsonObject.put("b_search", productListEntity.uet.optJSONObject("b_search"));
            } else {
                jsonObject.put("b_search", "-100");
            }
            String source = model.getSameCityDeliveryName();
            // source falls back to "0" when no same-city delivery name is set.
            if (TextUtils.isEmpty(source)) {
                jsonObject.put("source", "0");
            } else {
                jsonObject.put("source", source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.eventId = "Searchlist_O2Opd_KeyResults_Auto";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.jdjsonParams = jsonObject;
        MtaReporter.sendExposureAsync(activity, searchMtaParams);
    }

    @Override
    public final void reportCategoryExpo(List<TiledFilterTagsEntity> filterTagList,
                                         String pageKey, HashMap<String, String> commonAbt) {
        // Nothing is sent before the reporter is ready, or when the tag list fails isNotEmptyList.
        if (!isReady() || !SearchDataUtils.isNotEmptyList(filterTagList)) return;
        ProductListPresenter model = this.searchModel;
        JSONObject json = model.getDefaultParams();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < filterTagList.size(); i++) {
                TiledFilterTagsEntity entity = filterTagList.get(i);
                // Null entries are skipped, but i still advances, so the fallback loc keeps the
                // original position. For [a, null, c] with no titleIndex, loc is "1" and "3".
                if (entity != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tagtype", MtaReporter.valueOrDefault(entity.tiledTagType));
                    // 若TitleIndex有值，loc=titleIndex值；若TitleIndex无值，loc=角标从1开始
                    if (!TextUtils.isEmpty(entity.titleIndex)) {
                        jsonObject.put("loc", entity.titleIndex);
                    } else {
                        jsonObject.put("loc", String.valueOf(i + 1));
                    }
                    jsonObject.put("tagname", MtaReporter.valueOrDefault(entity.tiledTagName));
                    jsonObject.put("taglog", MtaReporter.valueOrDefault(entity.tiledTagLog));
                    String isHot = "1";
                    if (TextUtils.isEmpty(entity.tiledTagIcon)) {
                        isHot = "0";
                    }
                    jsonObject.put("isHot", MtaReporter.valueOrDefault(isHot));
                    jsonObject.put("jumpType", MtaReporter.valueOrDefault(entity.getMtaType()));
                    // Only jump type "3" sends the URL-encoded jump URL; every other type sends
                    // "-100".
                    jsonObject.put("jumpUrl", MtaReporter.valueOrDefault(TextUtils.equals(entity.getMtaType(), "3") ? MtaReporter.urlEncode(entity.jumpUrl) : "-100"));
                    jsonObject.put("pictag_map", MtaReporter.valueOrDefault(entity.tiledTagSource));
                    // locfunction is "0" only for the "firstPit" guide type.
                    jsonObject.put("locfunction", TextUtils.equals(entity.guideType, "firstPit") ? "0" : "1"); // 是否是首坑
                    jsonObject.put("iskq", "0");
                    jsonObject.put("isChoose", "-100");//是否点过
                    array.put(jsonObject);
                }
            }
            json.put("prv", array);
            ABMtaUtils.joinABTest(json, commonAbt);
            json.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
            JSONArray touchstoneExpIds = new JSONArray();
            if (model.getSearchConfig().K0 != null) {
                touchstoneExpIds = SearchDataUtils.collectExpIdsAsJson(
                        model.getSearchConfig().K0,
                        "guideEnter", "topInfoAB", "commonBury");
            }
            // An empty id list is sent as the string "-100", not as an empty array.
            json.put("touchstone_expids", touchstoneExpIds.length() > 0 ? touchstoneExpIds : "-100");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Category_Expo";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        String cachedKeyword = model.cachedKeyword;
        // The channel name becomes a prefix of the page key. Channel "x" and key "y" give "x_y"; a
        // null channel name gives "null_y" by Java string concatenation.
        pageKey = model.intentEntity.channelName + "_" + pageKey;
        mtaParams.pageParam = ProductMtaReporter.buildSearchKey(this.activity, cachedKeyword, pageKey);
        mtaParams.jsonParams = json;
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000145";
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    /**
     * Ppai exposure. position supplies "pos", spmD and the first segment of the event param.
     */
    public final void reportPpaiExpo(WareInfoBean wareInfoBean, int position) {
        if (!isReady()) return;
        int pageNum = wareInfoBean.currentPageNum;
        ProductListPresenter model = this.searchModel;
        JSONObject json = model.getCachedPage(pageNum);
        if (wareInfoBean.secondWareList != null && !wareInfoBean.secondWareList.isEmpty()) {
            // The emptiness check is repeated after nulls are removed. This keeps null items out
            // of the loop, and keeps substring(1) from running on an empty builder, where it would
            // throw.
            SearchDataUtils.removeNulls(wareInfoBean.secondWareList);
            if (!wareInfoBean.secondWareList.isEmpty()) {
                StringBuilder skuId = new StringBuilder();
                StringBuilder skuPos = new StringBuilder();
                // Both strings put "#" before each item, and substring(1) drops the first one.
                // Ware ids 11 and 22 give skuId "11#22" and skuPos "1#2".
                for (int i = 0; i < wareInfoBean.secondWareList.size(); i++) {
                    skuId.append("#").append(wareInfoBean.secondWareList.get(i).wareId);
                    skuPos.append("#").append(i + 1);
                }
                try {
                    json.put("skuId", skuId.substring(1));
                    json.put("skuPos", skuPos.substring(1));
                    json.put("pos", String.valueOf(position));
                    JDJSONArray touchstoneExpIds = SearchDataUtils.getNestedTouchstoneExpIds(wareInfoBean.uet);
                    // The JDJSON array is converted to an org.json array through its JSON text. A
                    // null or empty result is sent as "-100".
                    JSONArray jsonArray = (touchstoneExpIds != null && touchstoneExpIds.size() > 0)
                            ? new JSONArray(touchstoneExpIds.toJSONString()) : null;
                    json.put("touchstone_expids", jsonArray == null ? "-100" : jsonArray);
                    json.put("logid", MtaReporter.valueOrDefault(wareInfoBean.logid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // With no second wares, the event is still sent, carrying only the cached page params and
        // the position.
        String eventParam = MtaReporter.joinWithUnderscore(
                String.valueOf(position),
                model.categoryName);
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00000113";
        searchMtaParams.spmD = String.valueOf(position);
        searchMtaParams.eventparam = eventParam;
        searchMtaParams.eventId = "Searchlist_PpaiExpo";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.pageParam = this.buildPageParam();
        searchMtaParams.jsonParam = json.toString();
        MtaReporter.sendExposure(activity, searchMtaParams);
    }
}
