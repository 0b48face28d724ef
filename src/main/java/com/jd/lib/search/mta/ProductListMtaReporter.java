/*
 * Turns product-list interactions and exposures into analytics events. Each public report method
 * gathers search state from the ProductListPresenter (keyword, category, pvid, per-page cached
 * params, experiment and bury configs) and adds its own fields to a JSON payload. It then fills a
 * SearchMtaParams with event id, page id, page name and usually spm fields, and hands it to one of
 * MtaReporter's send methods. Private helpers build the shared pieces: putWareInfoParams for ware
 * cards, buildSearchParams and buildBaseParams for search context, and addAbTestParams,
 * collectAllTouchstoneExpIds and getExpIdsByKey for experiment ids. Most entry points first
 * require isReady(), and most catch payload errors and still send what was filled. The only state
 * that changes after construction is shownWareCount, written by updateWareCount and read by
 * onRecommendRecallFail.
 */
package com.jd.lib.search.mta;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.addresspicker.SearchAddressIndicate;
import com.jd.lib.search.core.model.entity.productlist.MiddleCardInfoEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.productlist2.BenefitInfoUtils;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.abmta.ABMtaUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import static com.jd.lib.search.mta2.MtaReporter.valueOrDefault;
import com.jd.lib.search.R;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchResourceUtil;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.lbs.jdlocation.JDLocation;
import org.json.JSONException;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.state.SearchFilterState;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;
import com.jd.lib.search.core.model.entity.productlist.BeltAdShopEntity;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.EmptyPageFilterOutTagEntity;
import com.jd.lib.search.report.EggReportData;
import com.jd.lib.search.tab.BabelNativeFramLayout;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.accessibility.JsonBlockExtractor;

/**
 * 商品列表页 埋点辅助类
 *
 * Builds JSON payloads for search product-list events and sends them through
 * MtaReporter.sendTrafficClick. Absent values are reported through valueOrDefault or as the
 * literal "-100".
 *
 * MTA exposure and click reporting for the product list.
 *
 * 商品列表埋点上报器。
 *
 * Sends search product list analytics events. Each method fills a JSON payload and a
 * SearchMtaParams with the product list page id and page name, then sends it. An exception while
 * filling fields is printed, and the event still goes out with whatever fields were set before it.
 * The value "-100" marks a field with no data.
 *
 * 商品列表埋点上报
 *
 * Builds and sends tracking events for the product list page. Each payload combines search state
 * from the presenter with event-specific fields, and "-100" stands for a missing value.
 *
 * Builds and sends tracking events for the product list page. Every report method returns without
 * sending when isReady() is false.
 *
 * Builds and sends the tracking events for the product list screen. Most entry points return early
 * unless isReady() holds. "-100" is the placeholder this class writes for absent values.
 *
 * 商品列表页dy埋点事件汇总
 */
public class ProductListMtaReporter implements ExposureTracker, IProductListMtaListener {
    /**
     * activity is the context passed to every send. searchModel supplies the keyword, ids and base
     * params. Every report checks isReady() first and sends nothing when it is false.
     *
     * Both fields are read by every report method. Most methods return early through isReady()
     * before using them.
     *
     * The report methods dereference searchModel and pass activity straight to MtaReporter. Those
     * that check isReady() first return without sending anything when it is false.
     */
    private ProductListActivity activity;
    /**
     * Source of every piece of search state the payloads carry, and of the base objects many
     * reports start from. getCachedPage, getCachedParams and getParamsAt return parameters keyed
     * by a page number. getDefaultParams and getCommonParams return page-wide ones.
     * getSearchConfig returns the config holding abTestUet, buryConfig, abTestConfig and the
     * request ids.
     */
    private ProductListPresenter searchModel;

    /**
     * Only stores the two references. Either may be null, in which case isReady() stays false for
     * the reporter's whole life, because neither field is reassigned anywhere in this class.
     */
    public ProductListMtaReporter(ProductListActivity activity, ProductListPresenter searchModel) {
        new JSONArray();
        new JSONArray();
        this.activity = activity;
        this.searchModel = searchModel;
    }

    // ========== MTA exposure 通用方法 ==========

    /**
     * 根据不同的模块，传不同的mtaEventName
     *
     * @param mtaEventName 曝光事件的名字
     * @param mtaView      曝光的View
     */
    private void sendMtaEvent(final String mtaEventName, View mtaView) {

        // Both references are needed: the payload reads presenter.getIntentEntity() and the send
        // takes the activity. Without them the exposure is dropped silently.
        if (!isReady()) {
            return;
        }

        final ProductListPresenter presenter = searchModel;

        // Only channelName and keyWord go into this payload, each through valueOrDefault.
        // Exposures sent here never carry page params, request ids or experiment ids.
        JDJSONObject searchParams = new JDJSONObject();
        searchParams.put("channelName", MtaReporter.valueOrDefault(presenter.getIntentEntity().channelName));
        searchParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));

        SearchMtaParams sp = new SearchMtaParams();
        sp.eventId = mtaEventName;
        // Only the three names passed by reportVSearchExpo, reportSearchBoxExpo and
        // reportViewModeExpo get spm fields. Any other name would be sent with spmA to spmD unset.
        // The first two share spmC and differ only in spmD.
        if(mtaEventName.equals("Searchlist_VSearch_Expo")){
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000115";
            sp.spmD = "v_search";
        }else if(mtaEventName.equals("Searchlist_SearchBox_Expo")) {
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000115";
            sp.spmD = "search_box";
        }else if(mtaEventName.equals("Searchlist_Viewmode_Expo")){
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000150";
            sp.spmD = "view_mode";
        }
        sp.pageId = "Search_ProductList";
        sp.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        sp.jsonParam = searchParams.toString();
        // A null view is allowed and leaves the reference unset. Wrapping it in a WeakReference
        // means these params never keep the view from being garbage collected.
        if (mtaView != null) {
            sp.mtaViewWeakReference = new WeakReference<View>(mtaView);
        }
        MtaReporter.sendExposure(activity, sp);
    }

    /**
     * 将总abtest参数放在upLoadParams中上报
     */
    private void addAbTestParams(String keyword, JSONObject upLoadParams) {
        // The keyword parameter is a lookup key into abTestUet rather than the search keyword:
        // reportO2oNearbyTab passes showNearbyTabAB and reportBack passes searchBackBury. The map
        // is built only when abTestConfig is set, abTestUet is a JDJSONObject, and the lookup
        // returns at least one id. Otherwise joinABTest is called with null.
        HashMap<String, Object> sourceValueMap = null;
        if (searchModel != null && searchModel.getSearchConfig().abTestConfig != null
                && searchModel.getSearchConfig().abTestUet != null && searchModel.getSearchConfig().abTestUet instanceof JDJSONObject) {
            final JDJSONObject uet = searchModel.getSearchConfig().abTestUet;
            final JDJSONArray expids = SearchDataUtils.getExpIdsByKey(uet, keyword);
            if (expids != null && expids.size() > 0) {
                sourceValueMap = new HashMap<>();
                sourceValueMap.put("touchstone_expids", expids);
            }
        }

        ABMtaUtils.joinABTest(upLoadParams, sourceValueMap);
    }

    /**
     * 从商品uet中取出 touchstone_expids 放入上报参数
     */
    private static void putTouchstoneExpIds(WareInfoBean wareInfo, JSONObject upLoadParams) {
        // Used by both doctor-card reports. It reads the single string at
        // uet.touchstone.touchstone_expids and splits it with SearchDataUtils.splitToJsonArray.
        // The key is written only when the split yields at least one id. A ware without uet,
        // without a touchstone block, or with an empty string leaves upLoadParams without
        // touchstone_expids, instead of writing -100.
        if (wareInfo != null) {
            try {
                JDJSONObject uet = wareInfo.uet;
                if (uet != null) {
                    JDJSONObject in = uet.getJSONObject("touchstone");
                    if (null != in) {
                        String expIdsStr = in.getString("touchstone_expids");
                        StringBuilder expIdsSb = new StringBuilder();
                        if (!TextUtils.isEmpty(expIdsStr)) {
                            expIdsSb.append(expIdsStr);
                        }
                        JDJSONArray expidA = SearchDataUtils.splitToJsonArray(expIdsSb.toString());
                        if (null != expidA && expidA.size() > 0) {
                            // Round-tripping through toJSONString turns the JDJSONArray into an
                            // org.json JSONArray. The org.json payload then holds a real nested
                            // array.
                            JSONArray array = new JSONArray(expidA.toJSONString());
                            upLoadParams.put("touchstone_expids", array.length() == 0 ? "-100" : array);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a parse error in the round trip, is printed and leaves
                // upLoadParams exactly as it was before the failing put.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取本页所有 touchstone_expids
     */
    private JDJSONArray collectAllTouchstoneExpIds() {
        // Returns an empty array when abTestUet is absent and never returns null. The
        // global-address and address-bubble reports can therefore test isEmpty() and fall back to
        // -100. searchModel is dereferenced without a check, so only callers that passed isReady()
        // use it.
        if (searchModel.getSearchConfig().abTestUet == null) {
            return new JDJSONArray();
        }
        JDJSONObject wholeUet = searchModel.getSearchConfig().abTestUet;
        JDJSONArray expIdsArray = new JDJSONArray();
        try {
            // Copies the uet's inner map into an org.json object to walk its top-level keys. Each
            // value that is an object goes to getTouchstoneExpIdsFromJson, and its ids are
            // appended in key order. Ids from every experiment block end up in one flat array, and
            // nothing here removes duplicates.
            JSONObject originalJO = new JSONObject(wholeUet.getInnerMap());
            Iterator<String> keys = originalJO.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject subObj = originalJO.optJSONObject(k);
                JDJSONArray ids = SearchDataUtils.getTouchstoneExpIdsFromJson(subObj);
                if (ids != null) {
                    expIdsArray.addAll(ids);
                }
            }
        } catch (Exception e) {

        }
        // A failure part way through the walk is swallowed, and the ids gathered before it are
        // still returned.
        return expIdsArray;
    }

    /**
     * 从searchModel中提取Abtest参数
     */
    private JDJSONArray getExpIdsByKey(String key) {
        // Returns null, not an empty array, when there is no presenter or no abTestUet. Callers
        // null-check before addAll, or substitute an empty array as reportSearchBoxExpo does.
        if (searchModel != null && searchModel.getSearchConfig().abTestUet != null) {
            return SearchDataUtils.getExpIdsByKey(searchModel.getSearchConfig().abTestUet, key);
        }
        return null;
    }

    /**
     * 构建搜索参数JSON
     */
    private JDJSONObject buildSearchParams(JDJSONObject params) {
        // When not ready this returns an empty object. reportGlobalSearchClick,
        // reportNoResultAllSearch and reportNoResultTip have no readiness check of their own and
        // still send that empty payload.
        if (!isReady()) {
            return new JDJSONObject();
        }
        // The caller's page field selects which page's parameters to start from.
        // SearchDataUtils.parseInt receives 0 as its other argument. With {page: "3"} the base is
        // getParamsAt(3).
        int page = SearchDataUtils.parseInt(0, params.optString("page"));
        final ProductListPresenter presenter = searchModel;
        JDJSONObject upLoadParams = presenter.getParamsAt(page);
        // Merge order matters. The page params come first, the caller's fields overwrite them, and
        // the six fields written below overwrite both. A caller therefore cannot set its own
        // caller, channelName, serviceId, name, recommend_key or hasSortValue.
        upLoadParams.putAll(params);

        IntentEntity intentEntity = presenter.getIntentEntity();
        // The selected sort tab supplies serviceId and name. With no selected tab, serviceId is
        // -100 and name is an empty string before valueOrDefault.
        SortConfigEntity.SingleSortEntity sse = presenter.getFilterSelectHelper().getTabHelper().getSelectedSort();
        upLoadParams.put("caller", MtaReporter.valueOrDefault(intentEntity.caller));
        upLoadParams.put("channelName", MtaReporter.valueOrDefault(intentEntity.channelName));
        upLoadParams.put("serviceId", MtaReporter.valueOrDefault(sse == null ? "-100" : sse.serviceId));
        upLoadParams.put("name", MtaReporter.valueOrDefault(sse == null ? "" : sse.name));
        upLoadParams.put("recommend_key", MtaReporter.valueOrDefault(presenter.recommendKey));
        // hasSortValue is the string 1 when presenter.hasFilterChanged() is true, and 0 otherwise.
        upLoadParams.put("hasSortValue", presenter.hasFilterChanged() ? "1" : "0");
        return upLoadParams;
    }

    /**
     * 构建基础参数JSON
     */
    private JDJSONObject buildBaseParams() {
        // Never returns null: with no presenter the result is an empty object. reportMultiCategory
        // and the two tab_bable reports build on it and add channelName plus their own fields.
        JDJSONObject upLoadParams = new JDJSONObject();
        final ProductListPresenter presenter = searchModel;
        if (presenter == null) return upLoadParams;

        upLoadParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
        upLoadParams.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
        upLoadParams.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
        // logid repeats the pvid value and mtest carries categoryName. Other reports here take
        // logid from channelKeyword, so the two sources differ between events.
        upLoadParams.put("logid", MtaReporter.valueOrDefault(presenter.pvid));
        upLoadParams.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
        upLoadParams.put("request_id", searchModel.getSearchConfig().getRequestId());
        return upLoadParams;
    }

    /**
     * 构建地址Pair
     */
    private static Pair buildAddressPair(LinkedHashMap mapAddress, int level) {
        // reportAddressFilterClick calls this with levels 1, 2 and 3 and stores the results as
        // province, city and county. The int level is boxed to an Integer key for the lookup. Ids
        // and names are joined with '#': entries {id 1, name A} and {id 2, name B} give ("1#2",
        // "A#B"). A missing map or level returns null, and the caller turns that into -100.
        if (null == mapAddress) return null;
        List<SearchAddressIndicate> dcds = (List<SearchAddressIndicate>) mapAddress.get(level);
        if (null == dcds) return null;
        StringBuilder mtaAddrIds = new StringBuilder();
        StringBuilder mtaAddrNames = new StringBuilder();
        for (int i = 0; i < dcds.size(); i++) {
            SearchAddressIndicate dcd = dcds.get(i);
            if (null != dcd) {
                mtaAddrIds.append(MtaReporter.valueOrDefault(dcd.id));
                mtaAddrNames.append(MtaReporter.valueOrDefault(dcd.name));
                if (i != dcds.size() - 1) {
                    mtaAddrIds.append("#");
                    mtaAddrNames.append("#");
                }
            }
        }
        // Both strings pass through valueOrDefault, so a level whose list exists but is empty
        // still yields a pair rather than null.
        return new Pair<>(MtaReporter.valueOrDefault(mtaAddrIds.toString()),
                MtaReporter.valueOrDefault(mtaAddrNames.toString()));
    }

    /**
     * 填充WareInfo公共MTA参数
     *
     * @param upLoadParams 上报JSON对象
     * @param wareInfo     商品信息
     * @param position     点击位置
     */
    private void putWareInfoParams(JSONObject upLoadParams, WareInfoBean wareInfo, String position, boolean skipMiddleCardItemInfo, boolean skipCartUpdate) {
        // Fills the fields shared by the O2O product click and exposure, the store-card exposure
        // and the store-card click in reportShopEntry. A null ware leaves the payload untouched.
        // The whole body is one try with an empty catch, so a failure midway keeps the fields
        // written so far and silently drops the rest.
        if (wareInfo == null) return;
        // 模板样式
        try {
            // This config object exists only to carry showStyle and a slot index into the
            // getSlaveInfo and getMiddleCardInfoEntity lookups below. showStyle is 0 when there is
            // no presenter.
            TagContainerConfigV1366 config1 = new TagContainerConfigV1366();
            final ProductListPresenter productListPresenter = searchModel;
            config1.showStyle = null != searchModel ? productListPresenter.getSearchConfig().showStyle : 0;
            JSONArray requestids = new JSONArray();
            // request_id is a one-element array holding the ware's own request id, or -100 when
            // the ware has none. Several callers later overwrite it with the same shape.
            if (!TextUtils.isEmpty(wareInfo.requestId)) {
                requestids.put(wareInfo.requestId);
            }
            upLoadParams.put("request_id", requestids.length() == 0 ? "-100" : requestids);
            // 到家
            if (TextUtils.equals("DaojiaCard", wareInfo.o2oWareType) || TextUtils.equals(wareInfo.o2oWareType, "DaojiaLocStore")) {
                upLoadParams.put("venderid", MtaReporter.valueOrDefault(wareInfo.shopId));
            } else {
                upLoadParams.put("venderid", MtaReporter.valueOrDefault(wareInfo.venderId));
            }
            upLoadParams.put("storeid", MtaReporter.valueOrDefault(wareInfo.storeId));
            upLoadParams.put("o2oCardType", MtaReporter.valueOrDefault(wareInfo.o2oCardType));
            upLoadParams.put("o2oWareType", MtaReporter.valueOrDefault(wareInfo.o2oWareType));
            upLoadParams.put("logid", MtaReporter.valueOrDefault(wareInfo.logid));
            upLoadParams.put("pos", MtaReporter.valueOrDefault(position));
            upLoadParams.put("mtest", MtaReporter.valueOrDefault(wareInfo.mtest));
            upLoadParams.put("flags3_29", MtaReporter.valueOrDefault(wareInfo.flags3_29));
            upLoadParams.put("pvid", MtaReporter.valueOrDefault(productListPresenter.pvid));
            upLoadParams.put("keyWord", MtaReporter.valueOrDefault(productListPresenter.keyword));
            upLoadParams.put("categoryId", MtaReporter.valueOrDefault(productListPresenter.categoryId));
            // cardSource maps the O2O card extra: DJAlien gives 1, DJOrdinary gives 2, and
            // anything else passes an empty string to valueOrDefault.
            upLoadParams.put("cardSource", MtaReporter.valueOrDefault(TextUtils.equals("DJAlien", wareInfo.o2oCardExtra) ?
                    "1" : TextUtils.equals("DJOrdinary", wareInfo.o2oCardExtra) ? "2" : ""));
            upLoadParams.put("adStatus", wareInfo.getAdStatus());
            String deliveryId = productListPresenter.getSameCityDeliveryName();
            // source is the presenter's same-city delivery name, or the string 0 when that name is
            // empty.
            upLoadParams.put("source", TextUtils.isEmpty(deliveryId) ? "0":deliveryId);
            // pdCnt is the number of same-store wares shown in the card: a list of three gives
            // "3". An empty or missing list gives 1, and so does skipCartUpdate being true.
            // reportO2oProductExpo passes its ab flag here.
            upLoadParams.put("pdCnt", skipCartUpdate || !SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList) ? "1" : wareInfo.sameStoreWareList.size() + "");//存在同店的商品时为同店商品数量
            upLoadParams.put("timeTag", MtaReporter.valueOrDefault(wareInfo.storeFulfillment7d));
            // reportO2oShopExpo and the store-card branch of reportShopEntry pass true to leave
            // out this block of card-detail fields (attachTag through the benefit info).
            if (!skipMiddleCardItemInfo) {
                upLoadParams.put("attachTag", MtaReporter.valueOrDefault(wareInfo.trackIdAndShowNames));
                upLoadParams.put("beltContent", MtaReporter.valueOrDefault(wareInfo.beltContentForMta));
                upLoadParams.put("gaiaLable", MtaReporter.valueOrDefault(wareInfo.gaiaAttrMtaString));
                upLoadParams.put("researchTag", MtaReporter.valueOrDefault(wareInfo.queryTagString));
                upLoadParams.put("titleLine", MtaReporter.valueOrDefault(wareInfo.showLineCountForMta));
                // pageType is 1 for showStyle 0 and 2 for any other style.
                upLoadParams.put("pageType", productListPresenter.getSearchConfig().showStyle == 0 ? "1" : "2");
                // freqTag comes from the sales-line block when one exists, and falls back to
                // freqTagMta otherwise.
                if (wareInfo.salesLineMta == null) {
                    upLoadParams.put("freqTag", MtaReporter.valueOrDefault(wareInfo.freqTagMta));
                } else {
                    upLoadParams.put("freqTag", MtaReporter.valueOrDefault(wareInfo.salesLineMta.optString("freqTag")));
                }
                // The slave info is looked up for slot 0 first and for slot 1 only when slot 0 has
                // none. spuNum reflects whichever slot holds it, or is -100 when neither does.
                config1.whatPositionAmIn = 0;
                WareInfoBean.SlaveInfo slaveInfo = wareInfo.getSlaveInfo(config1);
                if (slaveInfo == null) {
                    config1.whatPositionAmIn = 1;
                    slaveInfo = wareInfo.getSlaveInfo(config1);
                }
                upLoadParams.put("spuNum", slaveInfo != null ? String.valueOf(slaveInfo.spuNumShownForMta) : "-100");
                upLoadParams.put("InterestType", MtaReporter.valueOrDefault(wareInfo.goodShopBenefit));
                // rankList is the gathered ranking object copied into org.json, or -100 when the
                // ware has none.
                if (wareInfo.gatherRankingMta == null) upLoadParams.put("rankList", "-100");
                else upLoadParams.put("rankList", new JSONObject(wareInfo.gatherRankingMta.getInnerMap()));
                // The middle-card entity gets the same slot 0 then slot 1 lookup. It may still be
                // null when handed to putBenefitInfo.
                config1.whatPositionAmIn = 0;
                MiddleCardInfoEntity middleCardInfoEntity = wareInfo.getMiddleCardInfoEntity(config1);
                if (middleCardInfoEntity == null) {
                    config1.whatPositionAmIn = 1;
                    middleCardInfoEntity = wareInfo.getMiddleCardInfoEntity(config1);
                }
                BenefitInfoUtils.putBenefitInfo(upLoadParams, middleCardInfoEntity);
            }
            upLoadParams.put("tagType", MtaReporter.valueOrDefault(wareInfo.tagTypeResCodes));
            upLoadParams.put("storeStatus", MtaReporter.valueOrDefault(wareInfo.storeStatus));
            upLoadParams.put("time", MtaReporter.valueOrDefault(wareInfo.storeAgingBury));
            upLoadParams.put("storeBizType", MtaReporter.valueOrDefault(wareInfo.storeBizType));
            upLoadParams.put("bizType", MtaReporter.valueOrDefault(wareInfo.bizType));
            upLoadParams.put("cardType", MtaReporter.valueOrDefault(wareInfo.isYXCardType));
            upLoadParams.put("areaId", MtaReporter.valueOrDefault(productListPresenter.areaId));
            upLoadParams.put("storeType", MtaReporter.valueOrDefault(wareInfo.storeCid2Name));
            upLoadParams.put("storeArea", MtaReporter.valueOrDefault(wareInfo.storeArea));
            // Fields of priceInfoMta are copied before the explicit price keys below. If
            // priceInfoMta also holds 2b_price, price_level or adjust_type, the explicit values
            // replace them.
            ShopMtaTracker.copyJsonFields(wareInfo.priceInfoMta, upLoadParams);
            upLoadParams.put("2b_price", MtaReporter.valueOrDefault(wareInfo.toBPrice));
            upLoadParams.put("price_level", MtaReporter.valueOrDefault(wareInfo.priceLevel));
            upLoadParams.put("adjust_type", MtaReporter.valueOrDefault(wareInfo.adjustType));

            // cardVer is style12 for the DaoDian top card or a wareType of locStyle12, and Normal
            // for every other card.
            boolean isO2OTopOPCard = wareInfo.isDaoDianO2OTopOPCard()
                    || TextUtils.equals("locStyle12", wareInfo.wareType);
            upLoadParams.put("cardVer", isO2OTopOPCard ? "style12" : "Normal");

            // Only null is tested: a null wareType reports -100, while an empty string is sent as
            // empty.
            String cardTypeMta = wareInfo.wareType;
            if (cardTypeMta != null) upLoadParams.put("wareType", cardTypeMta);
            else upLoadParams.put("wareType", "-100");
        } catch (Exception ignored) {
        }
    }

    // ========== 公共判断 ==========

    private boolean isReady() {
        // Both fields are assigned once in the constructor and never reassigned, so this result is
        // fixed for the reporter's lifetime. It says nothing about whether the activity is still
        // alive.
        return activity != null && searchModel != null;
    }

    // ========== 其他上报 ==========

    @Override
    public final void reportRedPacket(ProductListEntity.EggsAcitivityBean entity) {
        // The presenter is read into a local before the readiness check. This is harmless because
        // it is only dereferenced after the check.
        final ProductListPresenter presenter = searchModel;
        if (!isReady()) return;
        JSONObject param = new JSONObject();
        try {
            // logid carries the channel keyword here, or -100 when it is empty. entity is
            // dereferenced inside the try, so a failure there only loses couponId.
            param.put("logid", TextUtils.isEmpty(presenter.channelKeyword) ? "-100" : presenter.channelKeyword);
            param.put("couponId", MtaReporter.valueOrDefault(entity.batchId));
        } catch (Exception e) {

        }

        // keyword and categoryId, joined by joinWithUnderscore, travel as the event parameter. The
        // JSON holds only logid and couponId.
        MtaReporter.sendActivityClick(activity, "Searchlist_RedPacket_ReturnAll", MtaReporter.joinWithUnderscore(presenter.keyword, presenter.categoryId),
                "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", param);
    }

    /**
     * 曝光->O2O店铺(同城配送,Feeds卡片)专用
     *
     * @param wareInfoBean
     * @param position
     */
    public final void reportO2oShopExpo(WareInfoBean wareInfoBean, String position) {
        // Store-card exposure. It starts from the cached params of the card's page and adds the
        // shared ware fields without the card-detail block. sku is then replaced by the list of
        // same-store ware ids.
        final ProductListPresenter presenter = searchModel;
        if (!isReady() || wareInfoBean == null) return;
        // The cached parameters are keyed by the ware's own currentPageNum, not by the page most
        // recently loaded.
        JSONObject upLoadParams = presenter.getCachedPage(wareInfoBean.currentPageNum);
        try {
            putWareInfoParams(upLoadParams, wareInfoBean, position, true, false);
            String skuList = wareInfoBean.wareId;
            // With same-store wares, sku lists their ids joined by '#', with null items skipped
            // and the trailing '#' cut: ids 11 and 22 give "11#22". Without them, or when every
            // item is null, sku stays the card's own wareId.
            if (SearchDataUtils.isNotEmptyList(wareInfoBean.sameStoreWareList)) {
                StringBuilder skuLists = new StringBuilder();
                for (WareInfoBean.O2oItemProduct o2oItem : wareInfoBean.sameStoreWareList) {
                    if (o2oItem != null) {
                        skuLists.append(o2oItem.wareId).append("#");
                    }
                }
                if (skuLists.length() > 0) {
                    skuLists = new StringBuilder(skuLists.substring(0, skuLists.length() - 1));
                    skuList = skuLists.toString();
                }
            }

            upLoadParams.put("foreLabel", MtaReporter.valueOrDefault(wareInfoBean.foreLabelMai));
            upLoadParams.put("sku", MtaReporter.valueOrDefault(skuList));
            upLoadParams.put("bottomEntrance", MtaReporter.valueOrDefault(wareInfoBean.bottomEntrance));
            // nearbyInfo is 1 when the ware's O2O card has non-empty nearby text, and 0 otherwise.
            upLoadParams.put("nearbyInfo", MtaReporter.valueOrDefault(wareInfoBean.o2oCard != null && !TextUtils.isEmpty(wareInfoBean.o2oCard.nearbyInfo) ? "1" : "0"));
            upLoadParams.put("priceType", MtaReporter.valueOrDefault(SearchViewUtils.joinSameStorePrices(wareInfoBean, false)));
            upLoadParams.put("ncStoreid", MtaReporter.valueOrDefault(wareInfoBean.ncStoreid));
            // b_search is the uet's b_search block converted to org.json. It is -100 when there is
            // no uet or no such block.
            JSONObject b_search;
            if (wareInfoBean.uet != null)
                b_search = null != wareInfoBean.uet.getJSONObject("b_search") ? new JSONObject(wareInfoBean.uet.getJSONObject("b_search").getInnerMap()) : null;
            else
                b_search = null;
            upLoadParams.put("b_search", b_search == null ? "-100" : b_search);
            upLoadParams.put("o2o_coordinates", wareInfoBean.getOutUetCoordinates());
            if (wareInfoBean.uet != null) {
                // Only cart-top and DaoDian cards add touchstone_expids. The ids are read from
                // uet.touchstone the same way putTouchstoneExpIds reads them, and the key is
                // written only when at least one id results.
                if (wareInfoBean.isO2OCartTopStyle() || wareInfoBean.isDaoDianType()) {
                    JDJSONObject in = wareInfoBean.uet.getJSONObject("touchstone");
                    if (null != in) {
                        String expIdsStr = in.getString("touchstone_expids");
                        StringBuilder expIdsSb = new StringBuilder();
                        if (!TextUtils.isEmpty(expIdsStr)) {
                            expIdsSb.append(expIdsStr);
                        }
                        JDJSONArray expidA = SearchDataUtils.splitToJsonArray(expIdsSb.toString());
                        if (null != expidA && expidA.size() > 0) {
                            JSONArray array = new JSONArray(expidA.toJSONString());
                            upLoadParams.put("touchstone_expids", array.length() == 0 ? "-100" : array);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // extension_id travels in the ext map beside the JSON payload, not inside it.
        HashMap<String, String> mLinkSearchMeta = new HashMap<>(16);
        mLinkSearchMeta.put("extension_id", MtaReporter.valueOrDefault(wareInfoBean.extension_id));
        SearchMtaParams sp = new SearchMtaParams();
        sp.eventId = "Searchlist_O2OShop_Expo";
        sp.spmA = "a0002";
        sp.spmB = "b000004";
        sp.spmC = "c00000113";
        // spmD is the position string as given. String.valueOf turns a null position into the text
        // "null".
        sp.spmD = String.valueOf(position);
        sp.biz_type = "store_card";
        sp.pageId = "Search_ProductList";
        sp.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        sp.jsonParam = upLoadParams.toString();
        sp.ext = mLinkSearchMeta;
        // The floor id is set and SearchFlowMapUtil.applyMaterialName runs after every other field
        // is filled, just before the exposure is sent.
        sp.flowMapFloorId = "849";
        SearchFlowMapUtil.applyMaterialName(sp);
        MtaReporter.sendExposure(activity, sp);
    }

    /**
     * 纠错词点击埋点
     */
    @Override
    public final void reportCorrection(String correctionKeyword, String originWord) {
        // The last segment of the event parameter is 2 when a correction word exists and 1 when it
        // is empty. onCorrectWordClick routes taps here with the tapped word as the correction and
        // the current keyword as the origin.
        if (isReady()) {
            final ProductListPresenter presenter = searchModel;
            boolean haveCorrection = !TextUtils.isEmpty(correctionKeyword);
            String eventparam = MtaReporter.joinWithUnderscore(
                    presenter.hotTagTitle,
                    originWord,
                    presenter.categoryId,
                    haveCorrection ? "2" : "1"  // 2：有纠错词；1：无纠错词
            );
            JDJSONObject sparams = new JDJSONObject();
            // The JSON carries only request_id. The hot tag title, origin word and category travel
            // in eventparam instead.
            sparams.put("request_id", searchModel.getSearchConfig().getRequestId());
            SearchMtaParams sp = new SearchMtaParams();
            sp.eventId = "Searchlist_Correction";
            sp.spmA = "a0002";
            sp.spmB = "b000004";
            sp.spmC = "c00000151";
            sp.spmD = "correction";
            sp.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            sp.eventparam = eventparam;
            sp.pageId = "Search_ProductList";
            sp.jsonParam = sparams.toString();
            MtaReporter.sendTrafficClick(activity, sp);
        }
    }

    /**
     * O2O product click, built one of two ways. When the switchLbsProductMta1224 config is off and
     * wareType is neither DSYX nor topStoreV12, the first block builds the payload and returns.
     * Otherwise the second block runs. The second block runs under exactly the conditions that
     * select the first branch of reportO2oProductExpo.
     */
    public final void reportO2oProductMta(WareInfoBean wareInfo, String key) {
        // Plain O2O product report unless the switch is on or the ware is a DSYX / top store card
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchLbsProductMta1224") &&
            !TextUtils.equals(wareInfo.wareType, "DSYX") &&
            !TextUtils.equals(wareInfo.wareType, "topStoreV12")) {
            if (isReady()) {
                JSONObject jsonObject = new JSONObject();
                String sku = wareInfo.wareId;
                String advType = null;

                // Adid comes from the first same-store item's advertising field. It stays null,
                // and is then passed to valueOrDefault, when there are no same-store items.
                if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList)) {
                    WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                    if (product instanceof WareInfoBean.O2oItemProduct) {
                        advType = product.advertising;
                    }
                }
                try {
                    // The shared ware fields are written first. adStatus, titleLine, 2b_price,
                    // price_level and request_id are then written again below, and the later
                    // values replace them.
                    putWareInfoParams(jsonObject, wareInfo, key, false, false);

                    // adStatus here is 1 when the ware has a client click URL and 0 otherwise. It
                    // replaces the getAdStatus() value put by putWareInfoParams.
                    String adStatus = "0";
                    if (!TextUtils.isEmpty(wareInfo.clientClickUrl)) {
                        adStatus = "1";
                    }

                    String titleLine = wareInfo.showLineCountForMta;
                    String price2b = wareInfo.toBPrice;
                    String price_level = wareInfo.priceLevel;
                    String priceType = "-100";
                    String TagsType = "-100";
                    // renewVersionPrice takes precedence: its types are joined into priceType and
                    // pricetag stays -100. Only without it does the first sub-price's non-empty
                    // type become pricetag.
                    if (SearchDataUtils.isNotEmptyList(wareInfo.renewVersionPrice)) {
                        priceType = SearchViewUtils.joinPriceTypes(wareInfo.renewVersionPrice);
                    } else if (SearchDataUtils.isNotEmptyList(wareInfo.subPrices) && wareInfo.subPrices.get(0) != null) {
                        if (wareInfo.subPrices != null && !TextUtils.isEmpty(wareInfo.subPrices.get(0).type)) {
                            TagsType = wareInfo.subPrices.get(0).type;
                        }
                    }
                    JSONObject b_search = null;
                    if (wareInfo.uet != null && wareInfo.uet.getJSONObject("b_search") != null)
                        b_search = new JSONObject(wareInfo.uet.getJSONObject("b_search").getInnerMap());

                    // The nested touchstone ids are computed here and written near the end of the
                    // payload. Both null and an empty array become -100.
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
                    // isCart is 1 only for a food ware whose cart and follow controls are not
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

                    // One-box cards add an onebox object holding the entity id, whether the
                    // minimum price was shown, and the new style name, with 0 when the style is
                    // empty. Every other card sends -100.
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
                    jsonObject.put("o2o_coordinates", wareInfo.getOutUetCoordinates());
                    JSONArray requestIds = new JSONArray();
                    if (!TextUtils.isEmpty(wareInfo.requestId)) {
                        requestIds.put(wareInfo.requestId);
                    }
                    jsonObject.put("request_id", requestIds.length() == 0 ? "-100" : requestIds);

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
                // extension_id goes into ext, sized 16 like the other ext maps here. The event
                // goes out without spm fields, unlike the second block.
                HashMap<String, String> map = new HashMap<>(16);
                map.put("extension_id", valueOrDefault(wareInfo.extension_id));
                mtaParams.ext = map;
                mtaParams.flowMapFloorId = "849";
                SearchFlowMapUtil.applyMaterialName(mtaParams);
                MtaReporter.sendTrafficClick(activity, mtaParams);
            }
            return;
        }

        // Second block: a same-store-aware click payload. sku becomes the first same-store item's
        // id when that item is non-null. Once the list holds two or more wares, the image label,
        // price tag and b_search also come from that first item.
        if (isReady() && wareInfo != null) {
            JSONObject jsonObject = new JSONObject();
            String sku = wareInfo.wareId;
            String advType = "-100";

            // advType starts at -100 here, whereas the first block starts it at null.
            if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList)) {
                WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                if (product instanceof WareInfoBean.O2oItemProduct) {
                    advType = product.advertising;
                }

                if (wareInfo.sameStoreWareList.size() > 0) {
                    if (wareInfo.sameStoreWareList.get(0) != null) {
                        sku = wareInfo.sameStoreWareList.get(0).wareId;
                    }
                }
            }

            try {
                // Shared ware fields are written first. request_id is put again below from the
                // same ware field, so its value does not change.
                putWareInfoParams(jsonObject, wareInfo, key, false, false);
                jsonObject.put("sku", valueOrDefault(sku));
                jsonObject.put("pdpos", 1 + "");

                String priceType = "-100";
                String priceValues = "-100";
                boolean isshowRenewVersionPrice = false;
                // isshowRenewVersionPrice records whether the renewed-price experiment has types.
                // When it does, priceType carries them, pricetag is forced to -100, and sub-price
                // types are ignored.
                if (SearchDataUtils.isNotEmptyList(wareInfo.renewVersionPrice)) {
                    priceType = SearchViewUtils.joinPriceTypes(wareInfo.renewVersionPrice);
                    isshowRenewVersionPrice = true;
                }

                JSONObject b_search = null;
                // A card with at least two same-store wares reports image label, price tag and
                // b_search from the first of them. A single-item or empty list uses the card's own
                // fields.
                if (SearchDataUtils.isNotEmptyList(wareInfo.sameStoreWareList) && wareInfo.sameStoreWareList.size() >= 2) {
                    // 联营坑位有2个SKU就显示上报联营坑位
                    if (wareInfo.sameStoreWareList.size() > 0) {
                        WareInfoBean.O2oItemProduct product = wareInfo.sameStoreWareList.get(0);
                        jsonObject.put("imgLabel", valueOrDefault(product.imageLabelTypeMta));

                        // When the chosen ware has no usable first sub-price, pricetag becomes
                        // -100 even when the renewed price is absent.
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

                // b_search stays null, and so is sent as -100, when the ware whose block was
                // consulted has no uet or no b_search.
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
                // The first timeliness tag is looked up only when the list has entries. Nothing
                // from it reaches the payload.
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
                    // The ware's own touchstone string comes first. If the first same-store item
                    // also has one, it is appended after an underscore, so "a" and "b" become
                    // "a_b" before splitToJsonArray. Nothing is written when the ware itself has
                    // no touchstone block, even if the item has one.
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
                        if (touchstoneExpIds != null && touchstoneExpIds.size() > 0) {
                            JSONArray tsJson = new JSONArray(touchstoneExpIds.toJSONString());
                            jsonObject.put("touchstone_expids", tsJson.length() == 0 ? "-100" : tsJson);
                        }
                    }
                }

                // Unlike the first block, this one sets spm fields, with the key argument as spmD.
                // The send sits inside the try, so an exception anywhere in this block means no
                // event at all.
                SearchMtaParams mtaParams = new SearchMtaParams();
                mtaParams.eventId = "Searchlist_O2Opd";
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000113";
                mtaParams.spmD = String.valueOf(key);

                mtaParams.pageId = "Search_ProductList";
                mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
                mtaParams.jsonParam = jsonObject.toString();

                HashMap<String, String> map = new HashMap<>(16);
                map.put("extension_id", valueOrDefault(wareInfo.extension_id));
                mtaParams.ext = map;
                mtaParams.flowMapFloorId = "849";
                SearchFlowMapUtil.applyMaterialName(mtaParams);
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
        // Sent only when ready. status is passed through valueOrDefault, and request_id comes
        // straight from the search config.
        ProductListPresenter model = this.searchModel;
        if (isReady()) {
            JSONObject json = new JSONObject();
            try {
                json.put("keyWord", valueOrDefault(model.keyword));
                json.put("categoryId", valueOrDefault(model.categoryId));
                json.put("status", valueOrDefault(status));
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
            // nextPageName is the same activity class, so the click is recorded as staying on the
            // list page.
            mtaParams.nextPageName = ProductListActivity.class.getName();
            mtaParams.pageId = "Search_ProductList";
            mtaParams.jsonParam = json.toString();

            MtaReporter.sendTrafficClick(activity, mtaParams);
        }
    }

    /**
     * 上报O2O商品曝光
     */
    public final void reportO2oProductExpo(WareInfoBean bean, String request_id, boolean isNewCardStyle, boolean ab) {
        // O2O product exposure. The first branch runs when the switchLbsProductMta1224 config is
        // on or the ware type is DSYX or topStoreV12. The second, simpler branch runs otherwise.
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

                // Source of priceType: with the new card style, the joined same-store prices with
                // ab passed through; otherwise the renewed-price types, if any. refreshPriceType
                // becomes true only when a non-empty value was found. It later decides which of
                // priceType and pricetag carries the value and which gets -100.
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

                // With same-store wares, the ids, image labels and per-item price tags are
                // collected only when ab is false. With ab true the builders stay empty, so sku
                // and imgLabel keep the card's own values and priceTag stays empty.
                if (SearchDataUtils.isNotEmptyList(bean.sameStoreWareList)) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilder itemImgTypeBuilder = new StringBuilder(); // 角标
                    StringBuilder priceTagBuilder = new StringBuilder();

                    if (!ab) {
                        for (WareInfoBean.O2oItemProduct itemProduct : bean.sameStoreWareList) {
                            if (itemProduct != null) {
                                sb.append(itemProduct.wareId).append("#");
                                itemImgTypeBuilder.append(itemProduct.getImageLabelTypeMta()).append("_");
                                // Each item adds its first sub-price type, or -100, followed by
                                // '_'. An item typed A followed by an untyped item gives "A_-100"
                                // once the trailing '_' is cut.
                                if (SearchDataUtils.isNotEmptyList(itemProduct.subPrices) && itemProduct.subPrices.get(0) != null && !TextUtils.isEmpty(itemProduct.subPrices.get(0).type)) {
                                    priceTagBuilder.append(itemProduct.subPrices.get(0).type);
                                } else {
                                    priceTagBuilder.append("-100");
                                }
                                priceTagBuilder.append("_");
                                JDJSONObject uet = itemProduct.uet;
                                if (uet != null) {
                                    // Each item's nested touchstone ids are gathered here and
                                    // merged into the ware's AB params further down.
                                    JDJSONArray ids = SearchDataUtils.getNestedTouchstoneExpIds(uet);
                                    if (ids != null) {
                                        nestedIds.addAll(ids);
                                    }
                                }
                            }
                        }
                    }
                    if (sb.length() > 0) {
                        skuId = sb.substring(0, sb.length() - 1);
                    }

                    // Image labels are joined only for two or more wares. A single same-store item
                    // leaves imgLabel as the card's own label.
                    if (bean.sameStoreWareList.size() >= 2) {
                        if (itemImgTypeBuilder.length() > 0) {
                            itemImgType = itemImgTypeBuilder.substring(0, itemImgTypeBuilder.length() - 1);
                        }
                    }

                    if (priceTagBuilder.length() > 0) {
                        priceTag = priceTagBuilder.substring(0, priceTagBuilder.length() - 1);
                    }
                    // dsIds is the first item's advertising field. instanceof is false for a null
                    // element, so a null first item yields -100.
                    Object object = bean.sameStoreWareList.get(0);
                    if (object instanceof WareInfoBean.O2oItemProduct) {
                        dsIds = ((WareInfoBean.O2oItemProduct) object).advertising;
                    } else {
                        dsIds = "-100";
                    }
                } else {
                    // Without same-store wares, pricetag is the card's own first sub-price type
                    // and b_search is the card's own uet block. In the same-store case b_search
                    // stays null and is sent as -100.
                    if (SearchDataUtils.isNotEmptyList(bean.subPrices) && bean.subPrices.get(0) != null && !TextUtils.isEmpty(bean.subPrices.get(0).type)) {
                        priceTag = bean.subPrices.get(0).type;
                    }

                    JDJSONObject uet = bean.uet;
                    if (uet != null) {
                        JDJSONObject object = uet.getJSONObject("b_search");
                        if (object != null) {
                            b_search = new JSONObject(object.getInnerMap());
                        }
                    }

                    dsIds = "-100";
                }

                try {
                    // ab is also passed to putWareInfoParams as skipCartUpdate, so pdCnt is 1
                    // whenever ab is true.
                    putWareInfoParams(jsonParam, bean, request_id, false, ab);
                    jsonParam.put("sku_loc", MtaReporter.valueOrDefault(bean.skuLoc));
                    jsonParam.put("sku", MtaReporter.valueOrDefault(skuId));
                    jsonParam.put("imgLabel", MtaReporter.valueOrDefault(itemImgType));
                    if (refreshPriceType) {
                        jsonParam.put("priceType", MtaReporter.valueOrDefault(priceType));
                        jsonParam.put("pricetag", "-100");
                    } else {
                        jsonParam.put("priceType", "-100");
                        jsonParam.put("pricetag", MtaReporter.valueOrDefault(priceTag));
                    }

                    jsonParam.put("isCart", (!bean.needShieldCartAndFollow && bean.isFood) ? "1" : "0");
                    //该商品在探墙起购时间
                    jsonParam.put("hoursToBuy", bean.getIsHoursToBuyStr());
                    jsonParam.put("rtLabel", MtaReporter.valueOrDefault(bean.mPromotionId));
                    // structWord is sent only for the new card style with a non-null value, and
                    // -100 otherwise. capsuleWord switches between list and grid text on the same
                    // flag.
                    jsonParam.put("structWord", bean.structWord != null && isNewCardStyle ? bean.structWord : "-100");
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

                    JSONArray request_ids = new JSONArray();
                    if (!TextUtils.isEmpty(bean.requestId)) {
                        request_ids.put(bean.requestId);
                    }
                    jsonParam.put("request_id", request_ids.length() == 0 ? "-100" : request_ids);
                    jsonParam.put("o2o_coordinates", bean.getOutUetCoordinates());

                    // 合并同店商品的实验id到商品AB参数中
                    HashMap<String, Object> mABMtaParams = bean.getProductABMtaParams();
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
                            JSONArray touchstone_expids = new JSONArray(ids.toJSONString());
                            jsonParam.put("touchstone_expids", touchstone_expids.length() == 0 ? "-100" : touchstone_expids);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // spmD is the ware's skuLoc, the same value sent as sku_loc.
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
            // Second branch: the card's own fields only, with no joining over same-store wares.
            // Adid is the first same-store item's advertising value. touchstone_expids are the
            // card's nested ids, or -100.
            if (isReady()) {
                JSONObject jsonParam = new JSONObject();
                String dsIds;
                JDJSONObject uet;
                try {
                    // putWareInfoParams runs first. adStatus, titleLine, 2b_price, price_level and
                    // request_id are then put again from the same ware fields.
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

                    // renewVersionPrice takes precedence over sub-prices, so at most one of
                    // priceType and pricetag holds a real value and the other stays -100.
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

                    JDJSONArray nestedIds = SearchDataUtils.getNestedTouchstoneExpIds(bean.uet);
                    dsIds = null;
                    if (SearchDataUtils.isNotEmptyList(bean.sameStoreWareList)) {
                        Object object = bean.sameStoreWareList.get(0);
                        if (object instanceof WareInfoBean.O2oItemProduct) {
                            dsIds = ((WareInfoBean.O2oItemProduct) object).advertising;
                        }
                    }
                    // A missing b_search block is stored as the string -100 rather than omitted.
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

                // This branch sends without spm fields, unlike the first branch.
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

    /**
     * Uses getDefaultParams as the base, so the fields put here replace any same-named ones it
     * returns.
     */
    @Override
    public final void reportO2oNearbyTab(String distance, int source, boolean isShow,
                                         String tabId, String title, String jumpUrl) {
        if (isReady()) {
            final ProductListPresenter presenter = searchModel;
            JSONObject jsonParam = presenter.getDefaultParams();
            try {
                jsonParam.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
                jsonParam.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
                jsonParam.put("distance", MtaReporter.valueOrDefault(distance));
                // logid carries pvid and mtest carries categoryName, matching buildBaseParams
                // rather than reports that use channelKeyword.
                jsonParam.put("logid", MtaReporter.valueOrDefault(presenter.pvid));
                jsonParam.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
                jsonParam.put("tagStatus", isShow ? "1":"0");
                // loc is the zero-based source plus one, so source 0 reports "1".
                jsonParam.put("loc", (source + 1) + "");
                jsonParam.put("title", MtaReporter.valueOrDefault(title));
                jsonParam.put("type", MtaReporter.valueOrDefault(jumpUrl));
                jsonParam.put("tagTitle", MtaReporter.valueOrDefault(tabId));
                jsonParam.put("o2o_coordinates", MtaReporter
                        .valueOrDefault(presenter.getSearchConfig().o2oCoordinates));
                // Ids stored under the showNearbyTabAB key of abTestUet are added through
                // addAbTestParams.
                addAbTestParams("showNearbyTabAB", jsonParam);

                // cityId comes from the cached location, or -100 when no location is cached yet.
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

    /**
     * Only the activity is checked, so searchModel must be set before this is called. priceSort 2
     * selects the high-to-low label and any other value the low-to-high one. The type field
     * therefore carries the localized button text.
     */
    public final void reportSortByPrice(int priceSort) {
        if (activity != null) {
            JSONObject jsonParam = searchModel.getDefaultParams();
            try {
                String sortType = SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_from_low_to_high);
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
            // buildPageParam returns an empty string when not ready or when the presenter has no
            // intent entity.
            mtaParams.pageParam = buildPageParam();
            mtaParams.jsonParam = jsonParam.toString();
            MtaReporter.sendTrafficClick(activity, mtaParams);
        }
    }

    @Override
    public final void reportO2OCorrection(String keyword) {
        // The last segment of the event parameter is always 1, the same marker reportCorrection
        // uses when there is no correction word. The exposure goes out with the page's default
        // params.
        if(isReady()) {
            String eventparam = MtaReporter.joinWithUnderscore(new String[]{searchModel.hotTagTitle, keyword, searchModel.categoryId, "1"});
            JSONObject jsonParam = searchModel.getDefaultParams();
            MtaReporter.sendExposureWithJson(activity,"Searchlist_CorrectionExpo", eventparam,
                    "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonParam);
        }
    }

    public final void reportProductLive(WareInfoBean ware, String param, String pagePram, JSONObject jsonParam) {

        // abt defaults to the text NULL in ext, and extension_id is added only when present. ware
        // is dereferenced after the readiness check, so it must not be null.
        if(isReady()) {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("abt", TextUtils.isEmpty(ware.abt) ? "NULL" : ware.abt);
            if (!TextUtils.isEmpty(ware.extension_id)) {
                map.put("extension_id", ware.extension_id);
            }
            // jsonParam is passed to reportUetTracking before it is serialized below, so anything
            // that call adds to it is sent too. spmD is then read from that object's pos.
            ShopMtaTracker.reportUetTracking("Searchlist_Productid", ware, jsonParam,
                    searchModel.getSearchConfig().getProductListJson(), true, true);
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = "Searchlist_Product_Live";
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000113";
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
        // expClickTag 1 sends a traffic click and 2 sends an exposure. Any other value builds the
        // payload and sends nothing.
        if (isReady()) {
            JDJSONObject jsonParam = buildBaseParams();
            final ProductListPresenter presenter = searchModel;
            jsonParam.put("channelName", MtaReporter.valueOrDefault(presenter.getIntentEntity().channelName));
            jsonParam.put("showname", MtaReporter.valueOrDefault(category.tabName));
            jsonParam.put("researchkeyWord", MtaReporter.valueOrDefault(category.requeryName));
            // These experiment ids use the commonBury key of expIdsParams, not abTestUet. A null
            // or empty result becomes -100.
            JDJSONArray expIds = SearchDataUtils.getExpIdsByKey(presenter.getSearchConfig().expIdsParams, "commonBury");
            jsonParam.put("touchstone_expids", expIds == null ||
                    expIds.size() == 0 ? "-100" : expIds);
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageId = "Search_ProductList";
            mtaParams.jsonParam = jsonParam.toString();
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

    /**
     * 拼拼商品曝光
     */
    public final void reportPinpinExpo(WareInfoBean wareInfo) {
        // Pinpin card exposure, starting from getParamsAt for the card's page.
        if (!isReady() || wareInfo == null) return;

        // addr is used without a null check below. Any exception while filling ends the method
        // through the catch at the end of the try.
        AddressGlobal addr = AddressUtil.getAddressGlobal("basicShoppingProcess");

        int pageNum = wareInfo.currentPageNum;
        JDJSONObject jsonObject = searchModel.getParamsAt(pageNum);
        try {
            JDJSONObject uet = wareInfo.uet;
            // b_search is stored as the JDJSONObject itself, since this payload is a JDJSONObject.
            // A missing uet or block gives -100.
            Object bsearchJsonObject = uet != null ? uet.getJSONObject("b_search") : null;
            jsonObject.put("b_search", bsearchJsonObject == null ? "-100" : bsearchJsonObject);

            JDJSONArray nestedJdIds = SearchDataUtils.getNestedTouchstoneExpIds(wareInfo.uet);
            jsonObject.put("touchstone_expids", nestedJdIds == null ? "-100" : nestedJdIds);
            // cardStyle is 2 while the presenter is refreshing and 1 otherwise. It is stored as a
            // number, not a string.
            jsonObject.put("cardStyle", searchModel.isRefreshing ? 2 : 1);
            jsonObject.put("pos", String.valueOf(wareInfo.positonForMai));
            jsonObject.put("longitude", valueOrDefault(SearchPageUtils.getLongitudeString()));
            jsonObject.put("latitude", valueOrDefault(SearchPageUtils.getLatitudeString()));
            jsonObject.put("gcLat", valueOrDefault(addr.getLatitude()));
            jsonObject.put("gcLng", valueOrDefault(addr.getLongitude()));
            jsonObject.put("firpicType", valueOrDefault(wareInfo.imgType));
            jsonObject.put("url", valueOrDefault(wareInfo.imageurl));
            jsonObject.put("foreLabel", valueOrDefault(wareInfo.foreLabelMai));
            jsonObject.put("cardformat", valueOrDefault(wareInfo.adsTestMaiDian));
            jsonObject.put("title", valueOrDefault(wareInfo.wname));
            // Price fields go through a temporary org.json object, because copyJsonFields writes
            // org.json, and are then converted and merged into the JDJSONObject payload.
            JSONObject priceJo = new JSONObject();
            ShopMtaTracker.copyJsonFields(wareInfo.priceInfoMta, priceJo);
            jsonObject.putAll(SearchDataUtils.fromOrgJsonObject(priceJo));
            jsonObject.put("tagType", valueOrDefault(wareInfo.priceUnderMai));

            // The six insert fields default to empty strings, which are then passed to
            // valueOrDefault. jumpUrl is URL-encoded before it is stored as site_url.
            JDJSONObject insert = wareInfo.insertBizData;
            String siteId = "";
            String skuId = "";
            String siteName = "";
            String sellingLabel = "";
            String site_url = "";
            String freqTag = "";
            if (insert != null) {
                siteId = insert.optString("headId");
                skuId = insert.optString("skuId");
                siteName = insert.optString("storeName");
                sellingLabel = insert.optString("sellingPoint");
                site_url = MtaReporter.urlEncode(insert.optString("jumpUrl"));
                freqTag = insert.optString("comment");
            }
            jsonObject.put("sellingLabel", valueOrDefault(sellingLabel));
            jsonObject.put("site_name", valueOrDefault(siteName));
            jsonObject.put("siteId", valueOrDefault(siteId));
            jsonObject.put("skuid", valueOrDefault(skuId));
            jsonObject.put("site_url", valueOrDefault(site_url));
            jsonObject.put("freqTag", valueOrDefault(freqTag));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most reports here, a failure while filling returns without sending anything.
            return;
        }

        SearchMtaParams params = new SearchMtaParams();
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventId = "Search_ProductList_Pinpin_Expo";
        params.jsonParam = jsonObject.toString();
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = String.valueOf(wareInfo.positonForMai);

        params.flowMapFloorId = "849";
        final ProductListActivity contextFinal = activity;
        // applyMaterialName and the send are wrapped together, so a failure in either is printed
        // instead of propagating.
        try {
            SearchFlowMapUtil.applyMaterialName(params);
            MtaReporter.sendExposure(contextFinal, params);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public final void reportPositionExpo() {
        if (!isReady()) return;

        // getDefaultParams is the base, and keyWord and categoryId overwrite whatever it holds
        // under those names.
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MtaReporter.sendExposureWithJson(activity,
                "Searchlist_PositionExpo", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);

    }

    /**
     * 无结果页曝光
     */
    public final void reportNoResultsExpo(NoResultsInfo noResultsInfo) {
        // noResultsInfo is read without a null check, but only inside the try. index is a number
        // converted with String.valueOf before valueOrDefault.
        if (!isReady()) return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", valueOrDefault(searchModel.pvid));
            jsonObject.put("caller", valueOrDefault(searchModel.getIntentEntity().caller));
            jsonObject.put("channelName", valueOrDefault(searchModel.getIntentEntity().channelName));
            jsonObject.put("logid", valueOrDefault(searchModel.channelKeyword));
            jsonObject.put("newTab", valueOrDefault(noResultsInfo.newTab));
            jsonObject.put("oldTab", valueOrDefault(noResultsInfo.oldTab));
            jsonObject.put("filterOption", valueOrDefault(noResultsInfo.filterOption));
            jsonObject.put("noResReason", valueOrDefault(noResultsInfo.noResReason));
            jsonObject.put("anomalyCode", valueOrDefault(noResultsInfo.anomalyCode));
            jsonObject.put("noResSource", valueOrDefault(noResultsInfo.noResSource));
            jsonObject.put("notResultType", valueOrDefault(noResultsInfo.notResultType));
            jsonObject.put("noReModule", valueOrDefault(noResultsInfo.noReModule));
            jsonObject.put("index", valueOrDefault(String.valueOf(noResultsInfo.index)));
            jsonObject.put("hasSortValue", valueOrDefault(noResultsInfo.hasSortValue));
            jsonObject.put("pageNum", valueOrDefault(noResultsInfo.pageNum));
            jsonObject.put("isRecommend", valueOrDefault(noResultsInfo.isRecommend));
            jsonObject.put("isNetWorkError", valueOrDefault(noResultsInfo.isNetWorkError));
            jsonObject.put("isSearchUpError", valueOrDefault(noResultsInfo.isSearchUpError));
            // request_id is the config's request-id array, not a single id.
            jsonObject.put("request_id", searchModel.getSearchConfig().getRequestIdJsonArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.eventId = "Search_ProductList_NoresultsExpo";
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00000112";
        searchMtaParams.spmD = "no_results";
        // The org.json object is handed over as jsonParams rather than serialized into jsonParam,
        // and is sent through sendExposureAsync.
        searchMtaParams.jsonParams = jsonObject;
        MtaReporter.sendExposureAsync(activity, searchMtaParams);
    }

    /**
     * 排序按钮曝光
     */
    @Override
    public final void reportSortExpo(SortConfigEntity.SingleSortEntity entity, int pos) {
        if (!isReady()) return;

        // getCommonParams is the base. name comes from the sort entity, which must be non-null.
        JDJSONObject data = searchModel.getCommonParams();
        data.put("name", valueOrDefault(entity.name));
        data.put("channelName", valueOrDefault(searchModel.getIntentEntity().channelName));

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Sortby_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000121";
        params.spmD = "sort";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = data.toString();
        // The exposure is tied to the sort entity's view reference and adapter position, and
        // reportLogEnable is turned on for it.
        params.mtaViewWeakReference = entity.viewMtaWeakReference;
        params.flowMapMaterialName = entity.name;
        params.reportLogEnable = true;
        params.viewHolderPos = pos;
        MtaReporter.sendExposure(activity, params);
    }

    /**
     * 上报商品列表页系统崩溃详情
     *
     */
    public final void reportSystemCrash(JDJSONObject anomalyInfo, int pageNum) {
        if (!isReady() || anomalyInfo == null) {
            return;
        }
        // The anomaly info is serialized and parsed back into an org.json object so it nests
        // inside the cached page params.
        JSONObject params = searchModel.getCachedPage(pageNum);
        try {
            params.put("anomalyInfo", new JSONObject(anomalyInfo.toJSONString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.jsonParam = params.toString();
        searchMtaParams.eventId = "Search_ProductList_SystemCrash";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.pageId = "Search_ProductList";
        MtaReporter.sendExposure(activity, searchMtaParams);
    }

    @Override
    public final void reportCrossOffWord(int index, String word) {
        if (!isReady()) return;
        JDJSONObject jsonObject = new JDJSONObject();

        // request_id here is the config's JD-array form. The crossed-off word and its index go
        // into eventparam, and the index also becomes spmD.
        jsonObject.put("request_id", searchModel.getSearchConfig().getRequestIdJdArray());

        String logid = MtaReporter.joinWithUnderscore(
                searchModel.keyword, word, String.valueOf(index));

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_CrossOffWord";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000151";
        params.spmD = String.valueOf(index);
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventparam = logid;
        params.pageId = "Search_ProductList";
        params.jsonParam = jsonObject.toString();

        MtaReporter.sendTrafficClick(activity, params);
    }

    @Override
    public final void reportShopTabExpo(String screenColdStart, int index, int position) {
        if (!isReady()) return;
        // The event parameter joins keyword, categoryId, deviceId and the tab index.
        String mid = MtaReporter.joinWithUnderscore(
                searchModel.keyword,
                searchModel.categoryId,
                searchModel.deviceId,
                index + "");

        String key = "tagStatus";
        String key1 = "loc";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, screenColdStart);
            // loc is position plus one, so the first tab (position 0) reports "1".
            jsonObject.put(key1, position + 1 + "");
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", valueOrDefault(searchModel.pvid));

            IntentEntity intentEntity = searchModel.getIntentEntity();
            // serviceId comes from the current sort entity, or -100 when none is selected. It is
            // stored under a local named requestId.
            SortConfigEntity.SingleSortEntity currentSortEntity = searchModel.getCurrentSortEntity();
            String requestId = "-100";
            if (currentSortEntity != null) {
                requestId = currentSortEntity.serviceId;
            }
            String caller = intentEntity.caller;
            String channelName = intentEntity.channelName;
            jsonObject.put("caller", valueOrDefault(caller));
            jsonObject.put("channelName", valueOrDefault(channelName));
            jsonObject.put("serviceId", valueOrDefault(requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This goes out through sendActivityClick, with the joined mid as the event parameter.
        MtaReporter.sendActivityClick(activity, "Searchlist_ShopTab", mid, "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    public final void reportResearchExpo() {
        if (!isReady()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            String keyWord = valueOrDefault(searchModel.keyword);
            String categoryId = valueOrDefault(searchModel.categoryId);
            String pvid = valueOrDefault(searchModel.pvid);
            // type is always "1".
            String type = valueOrDefault("1");
            jsonObject.put("keyWord", keyWord);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("pvid", pvid);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MtaReporter.sendExposureWithJson(activity, "Search_ProductList_ResearchExpo", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    /**
     * 全局地址筛选角标曝光
     */
    @Override
    public final void reportGlobalAddressExpo(SortConfigEntity.SingleSortEntity entity) {
        // The short address text is derived from the search config's last filter key and search
        // URL. addrid is the global address's four-level id, or empty before valueOrDefault when
        // no address is set.
        if (!isReady() || searchModel == null) return;

        JDJSONObject jsonObject = searchModel.getCommonParams();

        SearchFilterState filterState = searchModel.getSearchConfig();
        String lastFilterKey = null;
        String searchUrl = null;
        if (filterState != null) {
            lastFilterKey = filterState.lastFilterKey;
            searchUrl = filterState.searchUrl;
        }

        final String addressDetail = AddressHelper.getShortAddress(lastFilterKey, searchUrl);

        AddressGlobal addr = AddressUtil.getAddressGlobal("basicShoppingProcess");
        String addrId = addr == null ? "" : addr.getFourLevelAddress();
        jsonObject.put("addrid", valueOrDefault(addrId));
        jsonObject.put("addressDetail", valueOrDefault(addressDetail));

        // Experiment ids from every block of abTestUet are sent, or -100 when there are none.
        JDJSONArray nestedJdIds = collectAllTouchstoneExpIds();
        jsonObject.put("touchstone_expids", nestedJdIds.isEmpty() ? "-100" : nestedJdIds);

        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.eventId = "Search_ProductList_GlobalAddress_Filter_Expo";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.jsonParam = jsonObject.toString();
        searchMtaParams.mtaViewWeakReference = entity.viewMtaWeakReference;
        searchMtaParams.flowMapMaterialName = entity.name;
        searchMtaParams.reportLogEnable = true;
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00000110";
        searchMtaParams.spmD = "global_addr_filter";
        searchMtaParams.biz_type = "search";
        MtaReporter.sendExposure(activity, searchMtaParams);
    }

    public final void reportRecommendSearchExpo(BackupEntity backupEntity, int pageNum) {
        if (!isReady() || backupEntity == null) return;

        // Backup keywords are joined with '#': ["a", "b", "c"] gives "a#b#c". An empty list leaves
        // pageParam empty.
        StringBuilder keywords = new StringBuilder();
        if (SearchDataUtils.isNotEmptyList(backupEntity.backupKeywords)) {
            for (int i = 0; i < backupEntity.backupKeywords.size(); i++) {
                keywords.append(backupEntity.backupKeywords.get(i));
                if (i != backupEntity.backupKeywords.size() - 1) {
                    keywords.append("#");
                }
            }
        }

        JDJSONObject jsonObject = new JDJSONObject();
        String reqId = valueOrDefault(backupEntity.requestId);
        JDJSONArray requestIdArray = new JDJSONArray();
        // The request id passes through valueOrDefault first, so the array always holds exactly
        // one element.
        requestIdArray.add(reqId);
        jsonObject.put("request_id", requestIdArray);

        String keyword = searchModel.keyword;
        String apiVersion = backupEntity.apiVersion;
        // The event parameter is keyword, page number and API version separated by '_'. Keyword
        // phone, page 2 and version 3 give "phone_2_3". A null part shows as the text "null".
        String category = keyword + "_" + pageNum + "_" + apiVersion;
        String pageParam = keywords.toString();

        SearchMtaParams params = new SearchMtaParams();
        params.pageParam = pageParam;
        params.eventparam = category;
        params.eventId = "Searchlist_RecommendSearch_Expo";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jdjsonParams = jsonObject;

        MtaReporter.sendExposureAsync(activity, params);
    }

    @Override
    public final void reportShopBanner(ProductListEntity.TopBanner banner, int source) {
        // Both the readiness check and a null banner stop the report before anything is built.
        if (!isReady()) return;
        if (banner == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", valueOrDefault(searchModel.pvid));
            jsonObject.put("logid", valueOrDefault(searchModel.channelKeyword));
            jsonObject.put("mtest", valueOrDefault(searchModel.categoryName));
            jsonObject.put("jumpUrl", banner.bannerJumpUrl);

            // request_id holds the selected shop id when there is one, and -100 otherwise.
            JSONArray requestIdArray = new JSONArray();
            if (!TextUtils.isEmpty(searchModel.getSearchConfig().selectedShopId)) {
                requestIdArray.put(searchModel.getSearchConfig().selectedShopId);
            }

            jsonObject.put("request_id", requestIdArray.length() == 0 ? "-100" : requestIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.jsonParam = jsonObject.toString();
        // source 1 sends a banner click and 2 a banner exposure. Any other value sends nothing.
        if (source == 1) {
            searchMtaParams.eventId = "Search_ProductList_Shopbanner";
            MtaReporter.sendTrafficClick(activity, searchMtaParams);
        } else if (source == 2) {
            searchMtaParams.eventId = "Search_ProductList_ShopbannerExpo";
            MtaReporter.sendExposure(activity, searchMtaParams);
        }
    }


    /**
     * 冷启动标签曝光埋点
     */
    public final void reportColdStartTips(ChannelSelectorConfigBean configBean) {
        if (!isReady()) return;
        JDJSONObject jsonObject = new JDJSONObject();
        // The config's own params are merged first, so the keyWord, caller and channelName put
        // below replace any of theirs. configBean must not be null.
        JDJSONObject searchMtaParams = configBean.searchMtaParams;
        if (searchMtaParams != null) {
            jsonObject.putAll(searchMtaParams);
        }

        jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
        jsonObject.put("caller", valueOrDefault(searchModel.getIntentEntity().caller));
        jsonObject.put("channelName", valueOrDefault(searchModel.getIntentEntity().channelName));

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_ColdStart_Tips_Expo";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        params.jsonParam = jsonObject.toString();
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000115";
        params.spmD = "coldstart_tips";

        MtaReporter.sendExposure(activity, params);
    }


    /**
     * 价格排行折叠曝光
     */
    @Override
    public final void reportPriceRankFoldExpo() {
        if (!isReady()) return;

        // Default params plus keyWord and categoryId are sent as a plain exposure with no spm
        // fields.
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MtaReporter.sendExposureWithJson(activity,
                "Searchlist_PriceRank_FoldExpo", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    public final void reportAdPd(String sceneId, String url, boolean isSuc, boolean isClick,
                                 String skuId, int pageNum) {
        if (!isReady()) return;

        // sceneId is stored as given, url is URL-encoded, and isSuc is 1 or 0.
        final JSONObject jsonObject = searchModel.getCachedPage(pageNum);
        try {
            jsonObject.put("sceneId", sceneId);
            jsonObject.put("url", MtaReporter.urlEncode(url));
            jsonObject.put("isSuc", isSuc ? "1" : "0");
            jsonObject.put("skuId", valueOrDefault(skuId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        // isClick picks both the event id and the asynchronous send used: a click when true, an
        // exposure when false.
        searchMtaParams.eventId = isClick ? "Search_ProductList_AdPd" : "Search_ProductList_AdPdExpo";
        searchMtaParams.spmA = "a0002";
        searchMtaParams.spmB = "b000004";
        searchMtaParams.spmC = "c00002440";
        searchMtaParams.spmD = "ad_pd";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.jsonParams = jsonObject;
        if (isClick) {
            MtaReporter.sendClickAsync(activity, searchMtaParams);
        } else {
            MtaReporter.sendExposureAsync(activity, searchMtaParams);
        }
    }

    @Override
    public final void reportSortOption(JDJSONObject ext, SortConfigEntity.SingleSortEntity sortEntity, int action) {
        // A null sort entity, or not being ready, sends nothing.
        if (!isReady() || sortEntity == null) return;
        ProductListPresenter model = this.searchModel;
        JDJSONObject data = model.getCommonParams();
        try {
            // ext is merged first, so every field written after it overrides a same-named ext
            // field. A null ext throws into the catch below, and the event is sent with the common
            // params only.
            data.putAll(ext);
            data.put("name", MtaReporter.valueOrDefault(sortEntity.name));
            data.put("isBubble", sortEntity.showBubble ? "1" : "0");
            data.put("sceneType", model.getSearchConfig().sceneType ? "1" : "0");
            // towerId is read only when referData is a JDJSONObject, and is empty otherwise.
            data.put("towerId", MtaReporter.valueOrDefault(sortEntity.referData instanceof JDJSONObject ? ((JDJSONObject)sortEntity.referData).getString("towerId") : ""));
            // The experiment ids come from the tabBury and topInfoAB entries of buryConfig, with
            // -100 when none.
            JDJSONArray expidsForAftersale = SearchDataUtils.collectExpIds(model.getSearchConfig().buryConfig, "tabBury", "topInfoAB");
            data.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(expidsForAftersale) ? "-100" : expidsForAftersale);
            data.put("isUpward", !model.getSearchConfig().isUpward() ? "0" : "1");
            if (action == 1) {
                // slidetype is written only for clicks. A lastRequestCode of 2 is reported as 0,
                // and any other code as itself, for example 1 as "1".
                data.put("slidetype", String.valueOf(model.lastRequestCode == 2 ? "0" : String.valueOf(model.lastRequestCode)));
            }

            data.put("tabid", MtaReporter.valueOrDefault(sortEntity.refTab)); // 标签id
            data.put("serviceId", MtaReporter.valueOrDefault(sortEntity.serviceId));
            // 首筛实验命中时扩展传递下坠字段
            if (model.getIntentEntity().hitTabAnchorAb()) {
                // The pending intent entity, when there is one, supplies channelName and caller in
                // place of the current entity.
                IntentEntity intentEntity = model.getPendingIntentEntity();
                if (intentEntity == null) {
                    intentEntity = model.getIntentEntity();
                }
                if (intentEntity != null) {
                    data.put("channelName", MtaReporter.valueOrDefault(intentEntity.channelName));
                    data.put("caller", MtaReporter.valueOrDefault(intentEntity.caller));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        // action 1 sends a traffic click and 0 an exposure. Any other value builds the params and
        // sends nothing.
        params.eventId = action == 1 ? "Searchlist_FirstFilter_Option" : "Searchlist_FirstFilter_Option_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000167";
        // spmD is the pos field of the merged data, an empty string when neither the common params
        // nor ext had one.
        params.spmD = data.optString("pos");
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = data.toString();
        if (sortEntity.viewMtaWeakReference != null) {
            params.mtaViewWeakReference = sortEntity.viewMtaWeakReference;
        }
        params.flowMapMaterialName = sortEntity.name;
        params.reportLogEnable = true;
        if (action == 1)
            MtaReporter.sendTrafficClick(activity, params);
        else if (action == 0)
            MtaReporter.sendExposure(activity, params);
    }

    public final void reportAbTestExpo(JDJSONArray expoTestIds) {
        ProductListPresenter model = this.searchModel;
        // The presenter is read into a local before the readiness check, which still guards every
        // use of it.
        if (!isReady()) return;
        try {
            JSONObject data = model.getDefaultParams();
            data.put("StabName", MtaReporter.valueOrDefault(model.getTopCategoryId()));
            Object expidObj = null;
            JSONArray expidParsed = null;
            // A non-empty list is converted to org.json. An empty list, or one that converts to
            // nothing, gives -100. A null list throws into the catch, and nothing is sent.
            if (expoTestIds.size() > 0) {
                expidParsed = new JSONArray(expoTestIds.toJSONString());
                expidObj = expidParsed;
            }
            data.put("touchstone_expids", expidObj == null || expidParsed.length() == 0 ? "-100" : expidObj);
            data.put("isClientABTest", "1");//客户端侧实验
            SearchMtaParams params = new SearchMtaParams();
            params.eventId = "Search_ABTestExpo";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            params.pageId = "Search_ProductList";
            params.jsonParam = data.toString();
            MtaReporter.sendExposure(activity, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The embedded babel tab page's container was touched (BabelNativeFramLayout hands itself). */
    @Override
    public final void onViewClick(View view) {
        // The cast assumes the touched view is a BabelNativeFramLayout. Any other view throws
        // ClassCastException.
        reportTabBable((BabelNativeFramLayout) view);
    }

    /** The embedded babel tab page's container was shown. */
    @Override
    public final void onViewExpose(View view) {
        // Forwards the exposed view so the exposure keeps a weak reference to it.
        reportTabBableExpo(view);
    }

    @Override

    public final void reportTabBableExpo(View view) {
        ProductListPresenter model = this.searchModel;
        // Only the presenter and its intent entity are checked, not the activity, which is passed
        // to sendExposure as is.
        if (model == null || model.getIntentEntity() == null) return;
        JDJSONObject jsonParams = buildBaseParams();
        jsonParams.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
        // 当前分组标签的名称 && 当前分组标签id
        SortConfigEntity.SingleSortEntity entity = model.getCurrentSortEntity();
        // tabid and name come from the current sort entity, falling back to empty strings before
        // valueOrDefault.
        jsonParams.put("tabid", MtaReporter.valueOrDefault(entity != null ? entity.refTab : ""));
        jsonParams.put("name", MtaReporter.valueOrDefault(entity != null ? entity.name : ""));
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_TabBable_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000169";
        params.spmD = "tab_bable";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParam = jsonParams.toString();
        if (view != null) {
            params.mtaViewWeakReference = new WeakReference<>(view);
        }
        MtaReporter.sendExposure(activity, params);
    }

    // 回退点击
    public final void reportBack(String backType) {
        if (!isReady()) return;
        ProductListPresenter model = this.searchModel;
        // Default params are the base. The fields below overwrite same-named ones.
        JSONObject data = model.getDefaultParams();
        try {
            data.put("backType", backType);
            // Ids under the searchBackBury key are added through addAbTestParams.
            addAbTestParams("searchBackBury", data);
            // backlogid, backKeyWord and backpvid are read from the presenter fields
            // filterDataHolder, filterTab2 and filterSort respectively.
            data.put("backlogid", MtaReporter.valueOrDefault(model.filterDataHolder));
            data.put("referpageid", "Search_ProductList");
            data.put("backKeyWord", MtaReporter.valueOrDefault(model.filterTab2));
            data.put("backpvid", MtaReporter.valueOrDefault(model.filterSort));
            data.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Back";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000115";
        params.spmD = "back";
        params.jsonParam = data.toString();
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 无结果-全网搜点击上报
     */
    public final void reportGlobalSearchClick(JDJSONObject ext) {
        // There is no readiness check of its own: buildSearchParams returns an empty object when
        // not ready, and the click is still sent.
        JDJSONObject data = buildSearchParams(ext);

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_NoResAllSearch";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000112";
        params.spmD = "all_search";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        params.jsonParam = data.toJSONString();
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * TN卡片曝光上报：the ware the TN card shows.
     */
    public final void reportTnExpo(WareInfoBean wareInfo) {
        if (!isReady()) return;
        JDJSONObject data = searchModel.getCommonParams();
        // skuid is the ware's id, or whatever valueOrDefault gives for null when no ware is
        // passed.
        data.put("skuid", MtaReporter.valueOrDefault(wareInfo == null ? null : wareInfo.wareId));
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_TnExpo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        params.jdjsonParams = data;
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 标题栏TN曝光上报
     */
    public final void reportTitleTnExpo() {
        if (!isReady()) return;
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_TitleTnExpo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        // The payload is the common params alone.
        params.jdjsonParams = searchModel.getCommonParams();
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 频道切换上报：the page params and the keyword searched in the new channel.
     */
    public final void reportChannelSwitch(JDJSONObject pageParams, String keyword) {
        if (!isReady()) return;
        JDJSONObject data = searchModel.getCommonParams();
        // The common params get the new channel's keyword. pageParams goes to pageParam as JSON
        // text, or an empty string when null.
        data.put("keyWord", MtaReporter.valueOrDefault(keyword));
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_ChannelSwitch";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        params.pageParam = pageParams == null ? "" : pageParams.toJSONString();
        params.jsonParam = data.toJSONString();
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 无结果-全网搜曝光上报
     */
    public final void reportNoResultAllSearch(JDJSONObject ext) {
        JDJSONObject data = buildSearchParams(ext);

        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_NoResAllSearch_Expo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000112";
        params.spmD = "all_search";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        params.jsonParam = data.toJSONString();
        MtaReporter.sendExposure(activity, params);
    }

    /**
     * 排序点击
     */
    public final void reportSortByAmount(String sort) {
        if (!isReady()) return;
        // buttonName carries the sort label given, with default params and buildPageParam for page
        // context.
        JSONObject data = searchModel.getDefaultParams();
        try {
            data.put("buttonName", MtaReporter.valueOrDefault(sort));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Sortbyamount";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000121";
        params.spmD = "amount";
        params.biz_type = "search";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageParam = buildPageParam();
        params.jsonParam = data.toString();
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 无结果-提示曝光
     */
    public final void reportNoResultTip(JDJSONObject ext) {
        // Like the other no-result reports, it relies on buildSearchParams returning an empty
        // object when not ready.
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_NoResTip_Expo";
        params.nextPageName = "";
        params.pageName = ProductListActivity.class.getName();
        params.pageId = "Search_ProductList";
        params.jdjsonParams = buildSearchParams(ext);
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000112";
        params.spmD = "nores_tip";
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 点击物料
     */
    public final void reportInnerMaterialClick(final WareInfoBean wareInfoBean, final int pos) {
        if (!isReady()) return;
        int pageNumber = wareInfoBean.currentPageNum;
        // The ware is dereferenced for its page number, so it must not be null. pos, type and mid
        // describe the clicked material.
        JSONObject data = searchModel.getCachedPage(pageNumber);
        try {
            data.put("pos", MtaReporter.valueOrDefault(String.valueOf(pos)));
            data.put("type", MtaReporter.valueOrDefault(wareInfoBean.wareType));
            data.put("mid", MtaReporter.valueOrDefault(wareInfoBean.wareId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_InnerMaterial";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = String.valueOf(pos);
        params.biz_type = "material_cross";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.jsonParams = data;
        MtaReporter.sendClickAsync(activity, params);
    }


    public final void reportKeyWordExpo(String keyword, boolean newTask) {
        if (!isReady()) return;

        JSONObject data = new JSONObject();
        try {
            data.put("keyWord", MtaReporter.valueOrDefault(keyword));
            // status is 1 for a new task and 0 otherwise.
            data.put("status", MtaReporter.valueOrDefault(newTask ? "1" : "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventId = "Searchlist_XKeyWordGetExpo";
        params.jsonParams = data;
        MtaReporter.sendExposureAsync(activity, params);
    }

    /**
     * 内物料 曝光
     */
    public final void reportInnerMaterialExpo(final WareInfoBean wareInfoBean, final int pos) {
        if (!isReady()) return;
        int pageNumber = wareInfoBean.currentPageNum;
        // The cached params of the material's page get pos, type and mid.
        JSONObject data = searchModel.getCachedPage(pageNumber);
        try {
            data.put("pos", MtaReporter.valueOrDefault(String.valueOf(pos)));
            data.put("type", MtaReporter.valueOrDefault(wareInfoBean.wareType));
            data.put("mid", MtaReporter.valueOrDefault(wareInfoBean.wareId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With this mobile-config switch on, the exposure goes through sendExposureWithJson
        // without spm fields. With it off, the full params with spm, biz_type and pos are sent.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchSpmBugfixDegrade15260")) {
            MtaReporter.sendExposureWithJson(activity,
                    "Searchlist_InnerMaterial_Expo",
                    "",
                    "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity",
                    "", data);
        } else {
            SearchMtaParams params = new SearchMtaParams();
            params.jsonParam = data.toString();
            params.eventId = "Searchlist_InnerMaterial_Expo";
            params.spmA = "a0002";
            params.spmB = "b000004";
            params.spmC = "c00000113";
            params.spmD = MtaReporter.valueOrDefault(String.valueOf(pos));
            params.biz_type = "material_cross";
            params.pageId = "Search_ProductList";
            params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            MtaReporter.sendExposure(activity, params);
        }
    }

    /**
     * 内店铺 曝光
     */
    public final void reportInnerShopExpo(final WareInfoBean wareInfoBean, String pos) {
        if (!isReady() || wareInfoBean == null) return;
        int pageNumber = wareInfoBean.currentPageNum;
        ProductListPresenter model = this.searchModel;
        // getParamsAt for the card's page is the base. The defaults below stay at -100, or 0 for
        // adStatus, for ware types other than the two handled.
        JDJSONObject data = model.getParamsAt(pageNumber);
        // 外投参数统计
        HashMap<String, String> ext = new HashMap<>(16);
        if (!TextUtils.isEmpty(wareInfoBean.extension_id)) {
            ext.put("extension_id", wareInfoBean.extension_id);
        }

        String shopName = "-100";
        String shopId = "-100";
        String sku = "-100";
        String pageNo = "-100";
        String adStatus = "0";
        try {
            BeltAdShopEntity beltAdShopEntity = wareInfoBean.beltAdShopEntity;
            // A beltAdShop ware with its entity fills name, id, sku list, page and adStatus from
            // the entity, where adStatus is 1 when the entity has a click URL. A farfetch ware
            // fills only shop id, page and adStatus.
            if (TextUtils.equals(wareInfoBean.wareType, "beltAdShop")
                    && wareInfoBean.beltAdShopEntity != null) {
                shopName = MtaReporter.valueOrDefault(beltAdShopEntity.shopName);
                shopId = MtaReporter.valueOrDefault(beltAdShopEntity.shopId);
                sku = MtaReporter.valueOrDefault(beltAdShopEntity.getSkuIdList());
                pageNo = String.valueOf(beltAdShopEntity.currentPageNum);
                adStatus = TextUtils.isEmpty(beltAdShopEntity.clickUrl) ? "0" : "1";
            } else if (TextUtils.equals(wareInfoBean.wareType, "farfetch")) {
                shopId = MtaReporter.valueOrDefault(wareInfoBean.shopId);
                pageNo = String.valueOf(wareInfoBean.currentPageNum);
                adStatus = wareInfoBean.getAdStatus();
            }
            data.put("pos", String.valueOf(pos));
            data.put("shopName", shopName);
            data.put("shopId", MtaReporter.valueOrDefault(shopId));
            data.put("sku", sku);
            data.put("pageno", pageNo);
            data.put("adStatus", adStatus);
            // mtaMap comes only from the belt ad shop entity, even when the ware is not of that
            // type, and is -100 when absent.
            data.put("mtaMap", beltAdShopEntity != null && beltAdShopEntity.mtaMap != null ? beltAdShopEntity.mtaMap : "-100");
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams params = new SearchMtaParams();
        params.ext = ext;
        params.jsonParam = data.toString();
        params.eventId = "Searchlist_InnerShopExpo";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000113";
        params.spmD = String.valueOf(pos);
        params.biz_type = "shop_cross";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.flowMapFloorId = "849";
        // 事件属性
        params.eventparam = MtaReporter.joinWithUnderscore(model.keyword, model.categoryId, String.valueOf(pos),
                shopName, shopId, sku, pageNo);
        // The event parameter set just above repeats keyword, categoryId, position, shop name,
        // shop id, sku and page number in joined form.
        SearchFlowMapUtil.applyMaterialName(params);
        MtaReporter.sendExposure(activity, params);
    }

    /**
     * 分类标签导航点击
     */
    public final void reportCategoryExpo(JDJSONObject prv, TiledFilterTagsEntity itemData) {
        if (!isReady()) return;
        // Despite the name, this sends a traffic click, Searchlist_Category. It needs the
        // presenter's intent entity and a tag.
        if (searchModel.intentEntity == null || itemData == null) return;

        JSONObject data = searchModel.getDefaultParams();

        String loc = "";
        try {
            // loc comes from the prv argument and also becomes spmD. It stays empty when reading
            // it fails.
            loc = MtaReporter.valueOrDefault(prv.getString("loc"));

            data.put("researchkeyWord", MtaReporter.valueOrDefault(prv.getString("afKeyword")));
            data.put("site", MtaReporter.valueOrDefault(prv.getString("site")));
            data.put("type", MtaReporter.valueOrDefault(prv.getString("type")));
            // locfunction is 0 for the firstPit guide type and 1 for any other.
            data.put("locfunction", TextUtils.equals(itemData.guideType, "firstPit") ? "0" : "1");
            data.put("isMap", MtaReporter.valueOrDefault(prv.getString("isMap")));
            data.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
            data.put("planid", MtaReporter.valueOrDefault(itemData.festivalPlanId));
            JSONArray expidsForClick = null;
            // Ids from five buryConfig keys are collected as org.json. A null config or empty
            // result gives -100.
            if (searchModel.getSearchConfig().buryConfig != null) {
                expidsForClick = SearchDataUtils.collectExpIdsAsJson(searchModel.getSearchConfig().buryConfig, "guideEnter", "headerConfig", "topInfoAB", "commonBury", "topTiledFilterTags");
            }
            data.put("touchstone_expids", SearchDataUtils.isEmptyJSONArray(expidsForClick) ? "-100" : expidsForClick);
            // 分类标签信息埋点
            JSONObject prvCate = new JSONObject();
            // prv nests the tag's own fields, apart from the page-level ones in data.
            prvCate.put("tagtype", MtaReporter.valueOrDefault(itemData.tiledTagType));
            prvCate.put("loc", MtaReporter.valueOrDefault(loc));
            prvCate.put("isHot", MtaReporter.valueOrDefault(TextUtils.isEmpty(itemData.tiledTagIcon) ? "0" : "1"));
            prvCate.put("tagname", MtaReporter.valueOrDefault(itemData.tiledTagName));
            prvCate.put("taglog", MtaReporter.valueOrDefault(itemData.tiledTagLog));
            prvCate.put("jumpType", MtaReporter.valueOrDefault(itemData.getMtaType()));
            // jumpUrl is URL-encoded only for mta type 3, and is -100 for any other type.
            prvCate.put("jumpUrl", MtaReporter.valueOrDefault(TextUtils.equals(itemData.getMtaType(), "3") ? MtaReporter.urlEncode(itemData.jumpUrl) : "-100"));
            prvCate.put("tab", MtaReporter.valueOrDefault(prv.getString("tab")));
            prvCate.put("tabLoc", MtaReporter.valueOrDefault(prv.getString("tabLoc")));
            prvCate.put("pictag_map", MtaReporter.valueOrDefault(itemData.tiledTagSource));

            data.put("prv", prvCate);
            data.put("iskq", !TextUtils.isEmpty(itemData.kqType) ? itemData.kqType : "0");
            data.put("category", MtaReporter.valueOrDefault(itemData.categoryLocalForMta));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Searchlist_Category";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000145";
        params.spmD = loc;
        params.biz_type = "search";
        // The event parameter joins tag type, loc, tag name and category name.
        params.eventparam = MtaReporter.joinWithUnderscore(itemData.tiledTagType, loc, itemData.tiledTagName, searchModel.categoryName);
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // pageParam is built from the cached keyword and the tag's log.
        params.pageParam = ProductMtaReporter.buildSearchKey(activity, searchModel.cachedKeyword, itemData.tiledTagLog);
        params.jsonParam = data.toString();
        MtaReporter.sendTrafficClick(activity, params);
    }

    /**
     * 商品卡片曝光时长上报
     */
    public final void reportExposureTime(long time, JSONArray list, WareInfoBean wareInfoBean) {
        if (!isReady()) {
            return;
        }
        // wareInfoBean is dereferenced without a null check. Its page picks the cached params used
        // as the base.
        int currentPageNum = wareInfoBean.currentPageNum;
        JSONObject jsonObject = searchModel.getCachedParams(currentPageNum);
        try {
            JSONArray jsonRequestIdArray = new JSONArray();
            if (!TextUtils.isEmpty(wareInfoBean.requestId)) {
                jsonRequestIdArray.put(wareInfoBean.requestId);
            }

            jsonObject.put("request_id", jsonRequestIdArray.length() == 0 ? "-100" : jsonRequestIdArray);
            jsonObject.put("skuid", MtaReporter.valueOrDefault(wareInfoBean.wareId));
            jsonObject.put("expotime", String.valueOf(time));

            // Exactly one of skuCardType and wareType carries a value and the other is -100.
            // Without a card type, wareType is sent, with WareInfo renamed to Normal.
            if (TextUtils.isEmpty(wareInfoBean.skuCardType)) {
                jsonObject.put("skuCardType", "-100");
                String wareType = MtaReporter.valueOrDefault(TextUtils.equals(wareInfoBean.wareType, "WareInfo") ? "Normal" : wareInfoBean.wareType);
                jsonObject.put("wareType", wareType);
            } else {
                jsonObject.put("skuCardType", MtaReporter.valueOrDefault(wareInfoBean.skuCardType));
                jsonObject.put("wareType", "-100");
            }
            // expotime_arr is the given array, or -100 when null.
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

        // The exposure is flagged precise before sending.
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
        // Only the activity is checked, so searchModel must be set.
        if (activity == null) {
            return;
        }
        String eventId = "";
        JDJSONObject jsonObject = searchModel.getCommonParams();
        // Maps the sort code to an event: 0 keyword, 2 price high-to-low, 3 price low-to-high, 5
        // new, 6 comments, and 10 to 14 auction. Any other code falls back to keyword. For 12, the
        // auction event is sent with sortName "12".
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
                jsonObject.put("sortName", String.valueOf(sort));
                break;
            default:
                eventId = "Searchlist_Sortbykeyword";
                break;
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;

        // Auction, comments and keyword events get spm fields plus biz_type search. The two price
        // events get spm fields without biz_type. Searchlist_Sortbynew gets neither.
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
            // channelName is dropped from the default params, and caller is replaced by the
            // argument.
            jsonObject.remove("channelName");
            jsonObject.put("caller", MtaReporter.valueOrDefault(caller));
            // slidetype reports a lastRequestCode of 2 as 0 and any other code as itself.
            jsonObject.put("slidetype", String.valueOf(searchModel.lastRequestCode == 2 ? "0" : String.valueOf(searchModel.lastRequestCode)));
            jsonObject.put("is_b", searchModel.getSearchConfig().isCategoryMode ? "1" : "0");
            JDJSONArray expIds = getExpIdsByKey("topInfoAB");
            // The topInfoAB ids are sent as an array. With no ids this is an empty array rather
            // than -100.
            jsonObject.put("touchstone_expids", expIds != null ? new JSONArray(expIds.toString()) : new JSONArray());
            // request_id is the selected shop id array, or -100 when that array is empty.
            jsonObject.put("request_id", searchModel.getSearchConfig().getSelectedShopIdArray().length() == 0 ? "-100" : searchModel.getSearchConfig().getSelectedShopIdArray());

            // conversation_id and message_id are always -100 in this payload.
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
        // The payload is the default params as they stand, and the caller's string becomes
        // eventparam.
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
        // The event parameter starts with the one-based position, so position 0 gives "1",
        // followed by keyword, logId, rlogId and category name.
        String eventparam = MtaReporter.joinWithUnderscore(new String[]{position + 1 + "", searchModel.keyword, logId, rlogId, searchModel.categoryName});
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_RecommendSearch";
        JSONObject jsonObject = searchModel.getDefaultParams();

        try {
            // Seven search fields are removed from the default params, leaving whatever else
            // getDefaultParams returned. Their values still travel inside eventparam where needed.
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

        // Two reportUetTracking calls with the flag pair swapped fill the outer object and the prv
        // object. The outer fields put below are written after, so they win on shared keys.
        ShopMtaTracker.reportUetTracking("Searchlist_DiscoverGoods", wareInfoBean, jsonLabelObject, searchModel.getSearchConfig().getProductListJson(), true, false);
        ShopMtaTracker.reportUetTracking("Searchlist_DiscoverGoods", wareInfoBean, jsonObject1, searchModel.getSearchConfig().getProductListJson(), false, true);
        try {
            jsonLabelObject.put("pos", showPosition);
            jsonLabelObject.put("testid", "-100");
            jsonLabelObject.put("logid", MtaReporter.valueOrDefault(wareInfoBean.logid));
            jsonLabelObject.put("pageno", String.valueOf(wareInfoBean.currentPageNum));
            jsonLabelObject.put("mtest", TextUtils.isEmpty(searchModel.categoryName) ? "-100" : searchModel.categoryName);
            jsonLabelObject.put("cardStyle", "2");
            // prv is attached only when the second call produced something.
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
        mtaParams.jsonParams = jsonLabelObject;
        // Despite the Expo name, this goes out through sendClickAsync.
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

        // Same two-object shape as reportDiscoverGoodsExpo: outer fields and prv from
        // reportUetTracking with swapped flags.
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

        // Sent as an activity click, with this activity class as the next page name.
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
            // Without survey data only the cached page params are sent. pos is then absent, and
            // optString below yields an empty spmD.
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
        // Nothing is sent for a null ware or a ware without survey data.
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

        // After sending, the presenter's stored ware is cleared.
        searchModel.wareInfo = null;
    }

    /**
     * Doctor 卡片曝光
     */
    public final void reportDoctorExpo(WareInfoBean wareInfoBean, int pos) {
        if (!isReady()) {
            return;
        }
        // The ware's page picks the cached params. virtual_sku_flag is 1 for the lite doctor type.
        int currentPageNum = wareInfoBean.currentPageNum;
        JSONObject jsonObject = searchModel.getCachedPage(currentPageNum);
        try {
            jsonObject.put("pos", String.valueOf(pos));
            jsonObject.put("sku", MtaReporter.valueOrDefault(wareInfoBean.wareId));
            jsonObject.put("virtual_sku_flag", TextUtils.equals(wareInfoBean.doctorType, "lite") ? "1" : "0");
            jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
            // putTouchstoneExpIds adds touchstone_expids only when the ware's uet yields ids.
            putTouchstoneExpIds(wareInfoBean, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "SearchList_DoctorExpo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000113";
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
        // Only the presenter and card are checked here, not the activity.
        if (searchModel == null || recommendCard == null) {
            return;
        }
        // Nothing is sent when the recommendation carries no coupon info.
        if (recommendEntity.recommCouponInfo == null) {
            return;
        }
        JDJSONObject jsonObject = searchModel.getParamsAt(recommendCard.currentPageNum);
        jsonObject.put("skuid", MtaReporter.valueOrDefault(recommendCard.wareId));
        jsonObject.put("pos", String.valueOf(recommendCard.positonForMai));
        // The coupon's mta map and gwc coupon are stored as they are, or as -100 when missing.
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
        // The checked filter set's toJSON(1) is the base here instead of the cached page params.
        JSONObject jsonObject = searchModel.getCheckedFilterSet().toJSON(1);
        try {
            // rsku and assoType come from the click-recommend entity, and are -100 without one.
            jsonObject.put("rsku", wareInfoBean.clickRecommendEntity == null ? "-100" : MtaReporter.valueOrDefault(wareInfoBean.clickRecommendEntity.wareId));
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
        // There is no isReady check; only the search config is tested, and searchModel must be
        // set.
        SearchFilterState filterState = searchModel.getSearchConfig();
        if (filterState == null) {
            return;
        }
        JDJSONObject jsonObject = searchModel.getCommonParams();
        try {
            jsonObject.put("name", MtaReporter.valueOrDefault(entity == null ? "-100" : entity.name));
            LinkedHashMap<Integer, List<SearchAddressIndicate>> addressIndicatorMap =
                    filterState.addressIndicatorMap;
            // Levels 1, 2 and 3 of the address indicator map give the province, city and county
            // fields. A missing level sends -100 for both its id and its name.
            Pair provincePair = buildAddressPair(addressIndicatorMap, 1);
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
        // A local copy shadows the field, and the second null check repeats what isReady already
        // ensured.
        ProductListPresenter searchModel = this.searchModel;
        if (searchModel == null) {
            return;
        }
        JDJSONObject jsonObject = searchModel.getCommonParams();
        SearchFilterState searchFilterState = searchModel.getSearchConfig();
        String lastFilterKey = searchFilterState != null ? searchFilterState.lastFilterKey : null;
        String searchUrl = searchFilterState != null ? searchFilterState.searchUrl : null;
        // As in reportGlobalAddressExpo, the short address comes from the last filter key and the
        // search URL.
        String addressDetail = AddressHelper.getShortAddress(lastFilterKey, searchUrl);
        AddressGlobal addressGlobal = AddressUtil.getAddressGlobal("basicShoppingProcess");
        jsonObject.put("addrid", MtaReporter.valueOrDefault(addressGlobal != null ? addressGlobal.getFourLevelAddress() : ""));
        jsonObject.put("addressDetail", MtaReporter.valueOrDefault(addressDetail));
        jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        jsonObject.put("logid", MtaReporter.valueOrDefault(searchModel.channelKeyword));
        jsonObject.put("pvid", MtaReporter.valueOrDefault(searchModel.pvid));
        jsonObject.put("mtest", MtaReporter.valueOrDefault(searchModel.categoryName));
        // Ids from every abTestUet block are sent, or -100 when there are none.
        JDJSONArray allExpIds = collectAllTouchstoneExpIds();
        jsonObject.put("touchstone_expids", allExpIds.isEmpty() ? "-100" : allExpIds);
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
        mtaParams.mtaViewWeakReference = entity.viewMtaWeakReference;
        mtaParams.flowMapMaterialName = entity.name;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportWinCoupon(ProductListEntity.EggsAcitivityBean bean, boolean isUseCoupon,
                                      String couponUseState, String couponId, String couponStatus) {
        if (!isReady() || bean == null) {
            return;
        }
        ProductListPresenter presenter = searchModel;
        JDJSONObject mtaParam = presenter.getCommonParams();
        try {
            mtaParam.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            mtaParam.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            mtaParam.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            mtaParam.put("couponId", MtaReporter.valueOrDefault(couponId));
            mtaParam.put("couponType", MtaReporter.valueOrDefault(bean.couponType));
            mtaParam.put("eggsStyleAb", MtaReporter.valueOrDefault(bean.eggsStyleAb));
            // These four keys are written into bean.mta itself, so they stay on the bean after
            // this call. The object is then nested as gwc_coupon.
            JDJSONObject couponMta = bean.mta;
            if (couponMta != null) {
                couponMta.put("skus", "-100");
                couponMta.put("couponPos", "-100");
                couponMta.put("batchId", MtaReporter.valueOrDefault(bean.batchId));
                couponMta.put("couponStatus", couponStatus);
                mtaParam.put("gwc_coupon", couponMta);
            }
            // isSuc is added only for the use event.
            if (isUseCoupon) {
                mtaParam.put("isSuc", couponUseState);
            }
            mtaParam.put("source", String.valueOf(bean.source));
            mtaParam.put("redpacketId", MtaReporter.valueOrDefault(bean.hbId));
            JDJSONObject mtaMap = bean.mtaMap;
            if (mtaMap != null) {
                // bean.mtaMap is merged after the fields above and replaces any of them it shares.
                mtaParam.putAll(mtaMap);
            }
            // Ids from the bean's own string come first, followed by those under the redPacket
            // key.
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            JDJSONArray parentExpIds = SearchDataUtils.splitToJsonArray(bean.touchstoneExpIds);
            if (parentExpIds != null) {
                touchstoneExpIds.addAll(parentExpIds);
            }
            JDJSONArray redPacketExpIds = getExpIdsByKey("redPacket");
            if (redPacketExpIds != null) {
                touchstoneExpIds.addAll(redPacketExpIds);
            }
            mtaParam.put("touchstone_expids", touchstoneExpIds);
            String recomInfo = bean.recomInfo;
            JDJSONObject ubb_feed_v2 = new JDJSONObject();
            // event_type in ubb_feed_v2 is 1 for use and 2 for exposure.
            ubb_feed_v2.put("event_type", isUseCoupon ? "1" : "2");
            ubb_feed_v2.put("recom_info", MtaReporter.valueOrDefault(recomInfo));
            mtaParam.put("ubb_feed_v2", ubb_feed_v2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = mtaParam.toString();
        mtaParams.eventId = isUseCoupon ? "Search_ProductList_WinCouponUse" : "Search_ProductList_WinCouponExpo";
        // Use sends a click with spmD use. Otherwise an exposure with spmD redpacket is sent.
        if (isUseCoupon) {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000139";
            mtaParams.spmD = "use";
            MtaReporter.sendTrafficClick(activity, mtaParams);
        } else {
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000139";
            mtaParams.spmD = "redpacket";
            MtaReporter.sendExposure(activity, mtaParams);
        }
    }

    public final void reportResetFilterOption() {
        ProductListPresenter presenter = searchModel;
        if (!isReady()) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            // Keyword, category, pvid, channel keyword as logid, and category name as mtest form
            // the whole payload.
            eventParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            eventParams.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            eventParams.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
            eventParams.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            eventParams.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = eventParams.toString();
        mtaParams.eventId = "Search_ProductList_ResetFilterOption";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "reset";
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportDeleteFilterOption(String filterName) {
        ProductListPresenter presenter = searchModel;
        if (!isReady()) {
            return;
        }
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            eventParams.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            eventParams.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
            eventParams.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            eventParams.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
            // The deleted filter's name is added as filterOption.
            eventParams.put("filterOption", MtaReporter.valueOrDefault(filterName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = eventParams.toString();
        mtaParams.eventId = "Search_ProductList_DeleFilterOption";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "delete_filter";
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportFilterOptionExpo(List<EmptyPageFilterOutTagEntity> filterModel) {
        ProductListPresenter presenter = searchModel;
        // An empty or missing list sends nothing.
        if (!isReady() || SearchDataUtils.isEmptyList(filterModel)) {
            return;
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            eventParam.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            eventParam.put("pvid", MtaReporter.valueOrDefault(presenter.pvid));
            eventParam.put("logid", MtaReporter.valueOrDefault(presenter.channelKeyword));
            eventParam.put("mtest", MtaReporter.valueOrDefault(presenter.categoryName));
            JSONArray mtaFilterArray = new JSONArray();
            // Null entries are skipped in filterOption but still counted in filteroptionNum: [a,
            // null, b] sends ["a", "b"] with a count of "3".
            for (int i = 0; i < filterModel.size(); i++) {
                EmptyPageFilterOutTagEntity filterModelEntity = filterModel.get(i);
                if (filterModelEntity == null) {
                    continue;
                }
                mtaFilterArray.put(filterModelEntity.showName);
            }
            eventParam.put("filterOption", mtaFilterArray);
            eventParam.put("filteroptionNum", String.valueOf(filterModel.size()));
            // request_id is the filter request id from the search config.
            eventParam.put("request_id", presenter.getSearchConfig().getFilterRequestId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = eventParam.toString();
        mtaParams.eventId = "Search_ProductList_DeleFilterOptionExpo";
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final void reportFilterButton() {
        if (!isReady()) {
            return;
        }
        ProductListPresenter presenter = this.searchModel;
        JSONObject jsonParam = presenter.getDefaultParams();
        try {
            // buttonName is the localized filter button text.
            jsonParam.put("buttonName", SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_sort_button_filter));
        } catch (Exception e) {
            //捕获异常
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Searchfilter";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "filter";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonParam.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportContentIntro(String type) {
        // There is no readiness check; the presenter is read directly and only JSONException is
        // caught.
        ProductListPresenter presenter = this.searchModel;
        JSONObject object = new JSONObject();
        try {
            object.put("keyWord", MtaReporter.valueOrDefault(presenter.keyword));
            object.put("categoryId", MtaReporter.valueOrDefault(presenter.categoryId));
            object.put("type", type);
        } catch (JSONException ignore) {
            //捕获异常
        }
        MtaReporter.sendActivityClick(this.activity, "Searchlist_ContentIntro", "", "Search_ProductList",
                "com.jd.lib.search.view.Activity.ProductListActivity", "", object);
    }

    @Override
    public final void reportTabBable(BabelNativeFramLayout bannerView) {
        // Only the presenter and its intent entity are checked before the click is sent.
        if (searchModel == null || searchModel.getIntentEntity() == null) {
            return;
        }
        JDJSONObject eventParams = buildBaseParams();
        eventParams.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        ProductListPresenter presenter = searchModel;
        SortConfigEntity.SingleSortEntity tab = presenter.getCurrentSortEntity();
        // tabid and name come from the current sort entity, or empty strings when none is
        // selected.
        String tabId = tab != null ? tab.refTab : "";
        String tabName = tab != null ? tab.name : "";
        eventParams.put("tabid", MtaReporter.valueOrDefault(tabId));
        eventParams.put("name", MtaReporter.valueOrDefault(tabName));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_TabBable";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000169";
        mtaParams.spmD = "tab_bable";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = eventParams.toString();
        // The banner view is always wrapped in a weak reference, even when null.
        mtaParams.mtaViewWeakReference = new WeakReference<>(bannerView);
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportHeadSearchAll(JDJSONObject object, String keyWord) {
        if (!isReady()) {
            return;
        }
        // The caller's object is modified in place: keyWord is set, abver defaults to -100 when
        // empty, and categoryId is removed.
        object.put("keyWord", MtaReporter.valueOrDefault(keyWord));
        if (TextUtils.isEmpty(object.optString("abver"))) {
            object.put("abver", "-100");
        }
        object.remove("categoryId");
        SearchMtaParams params = new SearchMtaParams();
        params.eventId = "Search_ProductList_HeadSearchAll_Item";
        params.spmA = "a0002";
        params.spmB = "b000004";
        params.spmC = "c00000115";
        params.spmD = "head_search_all_item";
        params.biz_type = "search";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        params.jsonParam = object.toString();
        MtaReporter.sendTrafficClick(this.activity, params);
    }

    @Override
    public final void reportCrossOffWordExpo(String crossOffWordId, String crossOffWord) {
        if (!isReady()) {
            return;
        }
        JDJSONObject jdjsonObject = new JDJSONObject();
        // The word id, keyword and word go into eventparam. The JSON holds only request_id.
        jdjsonObject.put("request_id", searchModel.getSearchConfig().getRequestId());
        SearchMtaParams params = new SearchMtaParams();
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.pageId = "Search_ProductList";
        params.eventId = "Searchlist_CrossOffWordExpo";
        params.eventparam = MtaReporter.joinWithUnderscore(new String[]{crossOffWordId, searchModel.keyword, crossOffWord});
        params.jsonParam = jdjsonObject.toString();
        MtaReporter.sendExposure(activity, params);
    }

    public final void reportAdTest(int page) {
        if (!isReady()) {
            return;
        }
        ProductListPresenter presenter = searchModel;
        // The page's cached params are sent whole, with the presenter's brandId as the event
        // parameter.
        JSONObject mtaParams = presenter.getCachedPage(page);
        SearchMtaParams mParams = new SearchMtaParams();
        mParams.eventId = "Searchlist_Ad_Test_Auto";
        mParams.pageId = "Search_ProductList";
        mParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mParams.jsonParams = mtaParams;
        mParams.eventparam = presenter.brandId;
        MtaReporter.sendExposureAsync(activity, mParams);
    }

    public final void reportEasterEggFloat(long startTime, int type, JDJSONObject params,
                                           ProductListEntity.EggsAcitivityBean bean) {
        if (!isReady()) {
            return;
        }
        ProductListPresenter searchModel = this.searchModel;
        // Many fields fall back to -100 when bean is null, and discount through couponScene are
        // filled only from a present bean.
        JDJSONObject object = searchModel.getCommonParams();
        try {
            object.put("url", MtaReporter.valueOrDefault(null));
            object.put("type", MtaReporter.valueOrDefault("1"));
            object.put("page", bean != null ? bean.eggExistPageNo : "-100");
            object.put("planid", bean != null ? MtaReporter.valueOrDefault(bean.planId) : "-100");
            object.put("btnText", bean != null ? MtaReporter.valueOrDefault(bean.btnTxt) : "-100");
            object.put("contentStatus", bean != null ? MtaReporter.valueOrDefault(bean.clickType) : "-100");
            object.put("limitstr", bean != null ? MtaReporter.valueOrDefault(bean.limit) : "-100");
            object.put("sourceType", bean != null ? String.valueOf(bean.source) : "-100");
            // params is merged after the first block of fields and before the rest. Fields put
            // after it, and mtaMap later, replace same-named keys from it.
            if (params != null) {
                object.putAll(params);
            }
            if (type == 4) {
                // For type 4, time is whole seconds since startTime, truncated: 4500 ms gives "4".
                object.put("time", String.valueOf((System.currentTimeMillis() - startTime) / 1000L));
            }
            object.put("style", bean != null ? MtaReporter.valueOrDefault(bean.viewType) : "-100");
            object.put("batchId", bean != null ? MtaReporter.valueOrDefault(bean.batchId) : "-100");
            object.put("couponSource", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.couponSource));
            object.put("couponSourceDetail", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.couponSourceDetail));
            object.put("skuid", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.matchSkuId));
            object.put("pos", bean == null ? "-100" : bean.getMatchSkuPos());
            object.put("bizType", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.bizType));
            object.put("XViewID", bean == null ? "-100" : MtaReporter.valueOrDefault(bean.layerId));
            if (bean != null) {
                object.put("discount", MtaReporter.valueOrDefault(bean.discount));
                object.put("quota", MtaReporter.valueOrDefault(bean.quota));
                object.put("couponStyle", MtaReporter.valueOrDefault(bean.couponStyle));
                object.put("couponType", MtaReporter.valueOrDefault(bean.couponType));
                object.put("businessLabel", MtaReporter.valueOrDefault(bean.businessLabel));
                object.put("couponScene", MtaReporter.valueOrDefault(bean.couponscene));
            } else {
                object.put("discount", "-100");
                object.put("quota", "-100");
                object.put("couponStyle", "-100");
                object.put("couponType", "-100");
                object.put("businessLabel", "-100");
                object.put("couponScene", "-100");
            }
            // The bean's mtaMap is merged last among the field blocks and overrides earlier
            // values.
            JDJSONObject mtaParams = bean != null ? bean.mtaMap : null;
            if (mtaParams != null) {
                object.putAll(mtaParams);
            }
            // touchstone_expids combines the bean's own ids, the redPacket ids and the commonBury
            // ids in that order, or -100 when all are empty.
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            JDJSONArray parentTouchstoneExpIds = null;
            if (bean != null) {
                parentTouchstoneExpIds = SearchDataUtils.splitToJsonArray(bean.touchstoneExpIds);
            }
            if (parentTouchstoneExpIds != null) {
                touchstoneExpIds.addAll(parentTouchstoneExpIds);
            }
            JDJSONArray redPacketExpIds = getExpIdsByKey("redPacket");
            if (redPacketExpIds != null) {
                touchstoneExpIds.addAll(redPacketExpIds);
            }
            JDJSONArray commonBuryExpIds = getExpIdsByKey("commonBury");
            if (commonBuryExpIds != null) {
                touchstoneExpIds.addAll(commonBuryExpIds);
            }
            object.put("touchstone_expids", touchstoneExpIds.isEmpty() ? "-100" : touchstoneExpIds);
        } catch (Exception e) {
            //捕获异常
            e.printStackTrace();
        }
        String eventId = "";
        // type 1 is close, 2 click, 3 exposure and 4 timed exposure. Any other type leaves the
        // event id empty and nothing is sent.
        if (type == 1) {
            eventId = "Search_ProductList_EasterEggFloatClose";
        } else if (type == 2) {
            eventId = "Search_ProductList_EasterEggFloat";
        } else if (type == 3) {
            eventId = "Search_ProductList_EasterEggFloatExpo";
        } else if (type == 4) {
            eventId = "Search_ProductList_EasterEggFloatTimeExpo";
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        if (eventId.equals("Search_ProductList_EasterEggFloat")) {
            //浮层点击
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "coupon";
            mtaParams.biz_type = "coupon";
        } else if (eventId.equals("Search_ProductList_EasterEggFloatExpo")) {
            //浮层曝光
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "coupon";
            mtaParams.biz_type = "coupon";
        } else if (eventId.equals("Search_ProductList_EasterEggFloatClose")) {
            //浮层关闭
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "close";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = object;
        // Close and click go through sendClickAsync, and the two exposures through
        // sendExposureAsync. The timed exposure has no spm fields.
        if (type == 1 || type == 2) {
            MtaReporter.sendClickAsync(activity, mtaParams);
        } else if (type == 3 || type == 4) {
            MtaReporter.sendExposureAsync(activity, mtaParams);
        }
    }

    public final void reportEasterEggFloatState(EggReportData floatState) {
        if (!isReady()) {
            return;
        }
        // floatState is not null-checked, and its state also picks the event after the try.
        JDJSONObject object = searchModel.getCommonParams();
        try {
            // Merge order is extra, then a non-empty mtaMap, then params, so later blocks win on
            // shared keys.
            JDJSONObject extraParams = floatState.extra;
            if (extraParams != null) {
                object.putAll(extraParams);
            }
            JDJSONObject detailParams = floatState.mtaMap;
            if (detailParams != null && !detailParams.isEmpty()) {
                object.putAll(floatState.mtaMap);
            }
            JDJSONObject commonParams = floatState.params;
            if (commonParams != null) {
                object.putAll(commonParams);
            }
            if (floatState.state == 4) {
                // State 4 adds time in whole seconds since showTime, truncated as in
                // reportEasterEggFloat.
                object.put("time", String.valueOf((System.currentTimeMillis() - floatState.showTime) / 1000L));
            }
            JDJSONArray touchstoneExpIds = new JDJSONArray();
            JDJSONArray parentTouchstoneExpIds = SearchDataUtils.splitToJsonArray(null);
            if (parentTouchstoneExpIds != null) {
                touchstoneExpIds.addAll(parentTouchstoneExpIds);
            }
            // Ids under the redPacket and commonBury keys make up touchstone_expids, or -100 when
            // both are empty.
            JDJSONArray redPacketExpIds = getExpIdsByKey("redPacket");
            if (redPacketExpIds != null) {
                touchstoneExpIds.addAll(redPacketExpIds);
            }
            JDJSONArray commonBuryExpIds = getExpIdsByKey("commonBury");
            if (commonBuryExpIds != null) {
                touchstoneExpIds.addAll(commonBuryExpIds);
            }
            object.put("touchstone_expids", touchstoneExpIds.isEmpty() ? "-100" : touchstoneExpIds);
        } catch (Exception e) {
            //捕获异常
            e.printStackTrace();
        }
        String eventId = "";
        // States map to events as type does in reportEasterEggFloat. Any other state leaves the
        // event id empty and nothing is sent.
        if (floatState.state == 1) {
            eventId = "Search_ProductList_EasterEggFloatClose";
        } else if (floatState.state == 2) {
            eventId = "Search_ProductList_EasterEggFloat";
        } else if (floatState.state == 3) {
            eventId = "Search_ProductList_EasterEggFloatExpo";
        } else if (floatState.state == 4) {
            eventId = "Search_ProductList_EasterEggFloatTimeExpo";
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        if (eventId.equals("Search_ProductList_EasterEggFloat")) {
            //浮层点击
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            // The click's spmD is the merged pos field, empty when none of the merged blocks had
            // one.
            mtaParams.spmD = object.optString("pos");
        } else if (eventId.equals("Search_ProductList_EasterEggFloatExpo")) {
            //浮层曝光
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "coupon";
        } else if (eventId.equals("Search_ProductList_EasterEggFloatClose")) {
            //浮层关闭
            mtaParams.spmA = "a0002";
            mtaParams.spmB = "b000004";
            mtaParams.spmC = "c00000127";
            mtaParams.spmD = "close";
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = object;
        if (floatState.state == 1 || floatState.state == 2) {
            MtaReporter.sendClickAsync(activity, mtaParams);
        } else if (floatState.state == 3 || floatState.state == 4) {
            MtaReporter.sendExposureAsync(activity, mtaParams);
        }
    }

    public final void reportSortChange(int sortType) {
        if (!isReady()) return;
        String eventId;
        JDJSONObject jsonObject = searchModel.getCommonParams();
        // Codes 10 to 14 are auction with sortName, 6 is comments, and every other code, including
        // price codes, maps to keyword.
        switch (sortType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                eventId = "Searchlist_Sortfor_Auction";
                jsonObject.put("sortName", String.valueOf(sortType));
                break;
            case 6:
                eventId = "Searchlist_Sortbycomments";
                break;
            default:
                eventId = "Searchlist_Sortbykeyword";
                break;
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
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
        }
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        // pageParam comes from buildPageParam, as in the other sort clicks.
        mtaParams.pageParam = buildPageParam();
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportShopTabExpo(int tabType, String status, String loc) {
        if (!isReady()) return;
        String eventId = "Searchlist_ShopTabExpo";
        String pageId = "Search_ProductList";

        // Common params plus tagStatus and loc exactly as given.
        JDJSONObject jsonObject = searchModel.getCommonParams();
        try {
            jsonObject.put("tagStatus", status);
            jsonObject.put("loc", loc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event parameter joins keyword, categoryId, deviceId and the tab type.
        String eventparam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId, searchModel.deviceId, "" + tabType);
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.eventparam = eventparam;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = jsonObject;
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    public final void reportSpecialActivityExpo(ActivityFilterEntity activityFilterEntity) {
        if (!isReady() || activityFilterEntity == null) return;
        try {
            JDJSONObject jsonObject = searchModel.getCommonParams();
            jsonObject.put("aid", MtaReporter.valueOrDefault(activityFilterEntity.promotionType));
            jsonObject.put("promotionid", MtaReporter.valueOrDefault(activityFilterEntity.promotionId));
            jsonObject.put("filter_option", MtaReporter.valueOrDefault(activityFilterEntity.promotionName));
            jsonObject.put("actUrl", MtaReporter.urlEncode(activityFilterEntity.promotionImgUrl));

            // The event parameter is promotion id and type joined by '_': 88 and 2 give "88_2".
            String eventparam = activityFilterEntity.promotionId + "_" + activityFilterEntity.promotionType;
            String eventId = "Searchlist_SpecialActiviy_Expo";
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = eventId;
            if ("Searchlist_SpecialActiviy_Expo".equals("Searchlist_SpecialActiviy")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "activity";
            } else if ("Searchlist_SpecialActiviy_Expo".equals("Searchlist_SpecialActiviy_Expo")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "activity";
            }
            // The whole build and send sits in the try, so a failure sends nothing.
            mtaParams.jsonParam = jsonObject.toString();
            mtaParams.eventparam = eventparam;
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.pageParam = "";
            MtaReporter.sendExposure(activity, mtaParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reportSearchFilterExpo(SortConfigEntity.SingleSortEntity singleSortEntity, int position) {
        if (!isReady()) return;
        // singleSortEntity is used without a null check after readiness.
        JDJSONObject jsonObject = searchModel.getCommonParams();
        jsonObject.put("name", MtaReporter.valueOrDefault(singleSortEntity.name));
        jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Searchfilter_Expo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "filter";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        // The exposure is tied to the entity's view, named after it, and placed at the given
        // position.
        mtaParams.mtaViewWeakReference = singleSortEntity.viewMtaWeakReference;
        mtaParams.flowMapMaterialName = singleSortEntity.name;
        mtaParams.viewHolderPos = position;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final void reportSearchBoxExpo(View view) {
        // Sends the search box exposure with a weak reference to the box view.
        sendMtaEvent("Searchlist_SearchBox_Expo", view);
    }

    @Override
    public final void reportPositionModify(String exposeKey, String styleName, String cardPosition) {
        if (!isReady()) return;
        // exposeKey, styleName and cardPosition become tabType, listType and source.
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
            jsonObject.put("tabType", exposeKey);
            jsonObject.put("listType", MtaReporter.valueOrDefault(styleName));
            jsonObject.put("source", MtaReporter.valueOrDefault(cardPosition));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_PositionModify";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000005";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "position_modify";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.pageId = "Search_ProductList";
        // nextPageName is this activity class.
        mtaParams.nextPageName = ProductListActivity.class.getName();
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportViewModeExpo(View view) {
        // Sends the view mode exposure tied to the given view.
        sendMtaEvent("Searchlist_Viewmode_Expo", view);
    }

    @Override
    public final void reportAddressBubbleClick(SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (!isReady() || singleSortEntity == null) {
            return;
        }
        // This repeats the presenter check already made by isReady.
        if (searchModel == null) {
            return;
        }
        String eventId = "Search_ProductList_AddressBubble";
        String pageId = "Search_ProductList";

        JDJSONObject jsonObject = searchModel.getCommonParams();
        // Ids from every abTestUet block, or -100.
        JDJSONArray expIdsJSONArray = collectAllTouchstoneExpIds();
        Object touchstoneExpIds;
        if (expIdsJSONArray.isEmpty()) {
            touchstoneExpIds = "-100";
        } else {
            touchstoneExpIds = expIdsJSONArray;
        }
        jsonObject.put("touchstone_expids", touchstoneExpIds);
        // addrType is sent as the entity holds it, without valueOrDefault.
        jsonObject.put("addrType", singleSortEntity.addrType);

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.mtaViewWeakReference = singleSortEntity.viewMtaWeakReference;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportVSearchExpo(View view) {
        // Sends the VSearch button exposure tied to the given view.
        sendMtaEvent("Searchlist_VSearch_Expo", view);
    }

    @Override
    public final void reportAddressBubbleExpo(SortConfigEntity.SingleSortEntity singleSortEntity) {
        if (!isReady() || singleSortEntity == null) {
            return;
        }
        String eventId = "Search_ProductList_AddressBubble_Expo";
        String pageId = "Search_ProductList";

        // Same payload as the bubble click: common params, all experiment ids, and addrType.
        JDJSONObject jsonObject = searchModel.getCommonParams();
        JDJSONArray expIdsJSONArray = collectAllTouchstoneExpIds();
        Object touchstoneExpIds;
        if (expIdsJSONArray.isEmpty()) {
            touchstoneExpIds = "-100";
        } else {
            touchstoneExpIds = expIdsJSONArray;
        }
        jsonObject.put("touchstone_expids", touchstoneExpIds);
        jsonObject.put("addrType", singleSortEntity.addrType);

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.mtaViewWeakReference = singleSortEntity.viewMtaWeakReference;
        mtaParams.reportLogEnable = true;
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final String buildPageParam() {
        // Returns an empty string when not ready or when the presenter has no intent entity.
        // Otherwise the title is built from the cached keyword.
        if (!isReady() || searchModel.intentEntity == null) {
            return "";
        }
        return ProductMtaReporter.buildSearchTitle(activity, searchModel.cachedKeyword);
    }

    public final void reportWeatherExpo(String mwaId, boolean hasIcon) {
        if (!isReady()) return;
        String eventId = "Search_ProductList_Weather_Expo";
        String pageId = "Search_ProductList";

        JDJSONObject jsonObject = new JDJSONObject();
        // isIcon is 1 when the weather entry shows an icon. mwaId is sent as planid.
        jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));
        jsonObject.put("planid", MtaReporter.valueOrDefault(mwaId));
        jsonObject.put("caller", MtaReporter.valueOrDefault(searchModel.getIntentEntity().caller));
        jsonObject.put("isIcon", hasIcon ? "1" : "0");
        jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = eventId;
        mtaParams.pageId = pageId;
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendExposure(activity, mtaParams);
    }

    @Override
    public final void reportCategoryExpo(TiledFilterTagsEntity tiledFilterTagsEntity, HashMap<String, String> abTestParams) {
        if (!isReady()) return;
        JSONObject jsonObject = searchModel.getDefaultParams();
        try {
            // jumpUrl is URL-encoded only for mta type 3.
            jsonObject.put("pictag_source", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagSource));
            jsonObject.put("jumpUrl", MtaReporter.valueOrDefault(TextUtils.equals(tiledFilterTagsEntity.getMtaType(), "3") ?
                MtaReporter.urlEncode(tiledFilterTagsEntity.jumpUrl) : "-100"));
            jsonObject.put("jumpType", MtaReporter.valueOrDefault(tiledFilterTagsEntity.getMtaType()));
            jsonObject.put("isHot", MtaReporter.valueOrDefault(TextUtils.isEmpty(tiledFilterTagsEntity.tiledTagIcon) ? "0" : "1"));
            jsonObject.put("taglog", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagLog));
            jsonObject.put("tagname", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagName));
            jsonObject.put("loc", MtaReporter.valueOrDefault(tiledFilterTagsEntity.titleIndex));
            jsonObject.put("tagtype", MtaReporter.valueOrDefault(tiledFilterTagsEntity.tiledTagType));
            // The caller's AB map is joined into the payload.
            ABMtaUtils.joinABTest(jsonObject, abTestParams);
            jsonObject.put("iskq", TextUtils.isEmpty(tiledFilterTagsEntity.kqType) ? "0" : tiledFilterTagsEntity.kqType);
            // isChoose is 1 when checked equals YES, and 0 otherwise.
            jsonObject.put("isChoose", TextUtils.equals(tiledFilterTagsEntity.checked, "YES") ? "1" : "0");
            jsonObject.put("locfunction", TextUtils.equals(tiledFilterTagsEntity.guideType, "firstPit") ? "0" : "1");
            jsonObject.put("channelName", MtaReporter.valueOrDefault(searchModel.getIntentEntity().channelName));

            JSONArray ids = new JSONArray();
            // Unlike the other category reports, ids here come from abTestConfig under four keys.
            // An empty result gives -100.
            if (searchModel.getSearchConfig().abTestConfig != null) {
                ids = SearchDataUtils.collectExpIdsAsJson(
                    searchModel.getSearchConfig().abTestConfig,
                    "guideEnter",
                    "topInfoAB",
                    "commonBury",
                    "topTiledFilterTags"
                );
            }
            jsonObject.put("touchstone_expids", ids.length() > 0 ? ids : "-100");
            jsonObject.put("category", MtaReporter.valueOrDefault(tiledFilterTagsEntity.categoryLocalForMta));
            jsonObject.put("planid", "-100");

            // While this mobile-config switch is off, activityCode is added along with three
            // fields fixed at -100.
            if (!SearchPageUtils.isMobileConfigSwitchOn("switchMtaBugfix15160")) {
                jsonObject.put("activityCode", MtaReporter.valueOrDefault(tiledFilterTagsEntity.festivalPlanId));
                jsonObject.put("floorid", "-100");
                jsonObject.put("isMap", "-100");
                jsonObject.put("researchkeyWord", "-100");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_CategoryExpo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000145";
        mtaParams.spmD = "category";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";

        String keyWord = searchModel.cachedKeyword;
        // The page key is channel name and category name joined by '_', for example c1 and Phones
        // give "c1_Phones". It is then built into pageParam with the cached keyword.
        String categoryName = searchModel.intentEntity.channelName + "_" + searchModel.categoryName;
        keyWord = ProductMtaReporter.buildSearchKey(activity, keyWord, categoryName);
        mtaParams.pageParam = keyWord;
        mtaParams.jsonParams = jsonObject;
        if (tiledFilterTagsEntity.viewMtaWeakReference != null) {
            mtaParams.mtaViewWeakReference = tiledFilterTagsEntity.viewMtaWeakReference;
        }
        // Log output is enabled only until the tag has been flagged as exposed.
        mtaParams.reportLogEnable = !tiledFilterTagsEntity.flatExpoNewHasExpo;
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    @Override
    public final void reportPositionExpo2() {
        if (!isReady()) return;
        // A fresh object with only keyword and category is sent as a click.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Position";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000111";
        mtaParams.spmD = "position";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.nextPageName = ProductListActivity.class.getName();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    public final void reportAllSearchExpo(JDJSONObject terminfo) {
        if (!isReady()) return;
        // Nothing is sent without search info on the intent entity.
        if (searchModel.getIntentEntity().searchInfo == null) return;
        // The terms info goes through buildSearchParams. The channel title becomes eventparam and
        // the channel name becomes pageParam.
        JDJSONObject jsonObject = buildSearchParams(terminfo);
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_AllSearch";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000112";
        mtaParams.spmD = "all_search";
        mtaParams.biz_type = "search";
        mtaParams.eventparam = searchModel.getIntentEntity().searchInfo.channelTitle;
        mtaParams.pageParam = searchModel.getIntentEntity().searchInfo.channelName;
        mtaParams.nextPageName = "";
        mtaParams.pageName = ProductListActivity.class.getName();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.jsonParam = jsonObject.toString();
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    @Override
    public final void reportPaimaiAddrExpo(SortConfigEntity.SingleSortEntity singleSortEntity) {
        // hasNullArg guards the entity before its name is read.
        if (!isReady() || SearchDataUtils.hasNullArg(singleSortEntity)) return;
        JDJSONObject jsonObject = searchModel.getCommonParams();
        jsonObject.put("name", MtaReporter.valueOrDefault(singleSortEntity.name));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jsonParam = jsonObject.toString();
        mtaParams.eventId = "Search_ProductList_FliterPaiMai_addr_Expo";
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000110";
        mtaParams.spmD = "paimai_addr";
        MtaReporter.sendExposure(activity, mtaParams);
    }

    public final void reportNewProductsBubbleExpo(String bubbName) {
        if (!isReady()) return;
        JDJSONObject jsonParam = searchModel.getCommonParams();
        // style is always "2".
        jsonParam.put("style", MtaReporter.valueOrDefault("2"));
        jsonParam.put("bubbName", MtaReporter.valueOrDefault(bubbName));
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Search_ProductList_Newproducts_bubb_Expo";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        mtaParams.jdjsonParams = jsonParam;
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000117";
        mtaParams.spmD = "bubb";
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    @Override
    public final void reportSpecialEntry(boolean clickEvent, FilterBar filterBar, boolean isBottomRequest, int pos) {
        // Readiness and a non-null filter bar are required. The build and send share one try.
        if (!isReady() || filterBar == null) return;
        try {
            JDJSONObject jsonObject = searchModel.getCommonParams();
            String eventId;
            String eventParam;
            // A click adds status and a longer event parameter that includes the request flag. An
            // exposure omits both.
            if (clickEvent) {
                eventId = "Searchlist_SpecialEntrance";
                jsonObject.put("status", isBottomRequest ? "1" : "0");
                eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId, filterBar.filterBodyKey, isBottomRequest ? "1" : "0", filterBar.filterPoint);
            } else {
                eventId = "Searchlist_SpecialEntranceExpo";
                eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId, filterBar.filterBodyKey, filterBar.filterPoint);
            }
            jsonObject.put("activityName", MtaReporter.valueOrDefault(filterBar.promTxt));
            jsonObject.put("actUrl", MtaReporter.urlEncode(filterBar.filterTxtImg));
            jsonObject.put("pos", String.valueOf(pos));
            // A prom bar reports its filter point as aid with actType 1. Any other bar reports it
            // as promotionid with actType 2.
            if (TextUtils.equals("prom", filterBar.type)) {
                jsonObject.put("aid", filterBar.filterPoint);
                jsonObject.put("promotionid", "-100");
                jsonObject.put("actType", "1");
            } else {
                jsonObject.put("aid", "-100");
                jsonObject.put("promotionid", filterBar.filterPoint);
                jsonObject.put("actType", "2");
            }
            SearchMtaParams mtaParams = new SearchMtaParams();
            mtaParams.eventId = eventId;
            if (eventId.equals("Searchlist_SpecialEntrance")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "entry";
            } else if (eventId.equals("Searchlist_SpecialEntranceExpo")) {
                mtaParams.spmA = "a0002";
                mtaParams.spmB = "b000004";
                mtaParams.spmC = "c00000152";
                mtaParams.spmD = "entry";
            }
            mtaParams.pageId = "Search_ProductList";
            mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaParams.jsonParam = jsonObject.toString();
            mtaParams.eventparam = eventParam;

            if (clickEvent) {
                MtaReporter.sendTrafficClick(activity, mtaParams);
            } else {
                MtaReporter.sendExposure(activity, mtaParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reportReputationTabExpo(int tabType, boolean status) {
        if (!isReady()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            // tagStatus is 1 when shown. loc is the tab type plus one, so 0 gives "1".
            jsonObject.put("tagStatus", status ? "1" : "0");
            jsonObject.put("loc", (tabType + 1) + "");
            jsonObject.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", MtaReporter.valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", MtaReporter.valueOrDefault(searchModel.pvid));
            jsonObject.put("request_id", searchModel.getSearchConfig().getRequestId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String eventParam = MtaReporter.joinWithUnderscore(searchModel.keyword, searchModel.categoryId);
        // Sent as an activity click with keyword and category as the event parameter.
        MtaReporter.sendActivityClick(activity, "Searchlist_ReputatioTab", eventParam, "Search_ProductList", "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
    }

    /**
     * 医生卡片MTA统计
     */
    public final void reportDoctorExpo2(WareInfoBean doctorInfo, int adratePos) {

        if (!isReady() || doctorInfo == null) {
            return;
        }
        int currentPageNum = doctorInfo.currentPageNum;
        ProductListPresenter model = searchModel;
        // The doctor card's page picks the cached params, and the same fields as reportDoctorExpo
        // are sent as a click.
        JSONObject jsonObject = model.getCachedPage(currentPageNum);
        try {
            jsonObject.put("pos", String.valueOf(adratePos));
            jsonObject.put("sku", MtaReporter.valueOrDefault(doctorInfo.wareId));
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
        // Both the ware and the json argument must be non-null.
        if (!isReady() || SearchDataUtils.hasNullArg(data, json)) {
            return;
        }
        // tn_mta is the event id to send. When it is empty nothing is reported.
        String tnMta = json.optString("tn_mta");
        boolean isClickReport = json.optBoolean("isClick");

        //tn_mta有可能为空
        if (TextUtils.isEmpty(tnMta)) {
            return;
        }

        int pageNum = data.currentPageNum;
        ProductListPresenter model = searchModel;
        JSONObject out_json = model.getCachedPage(pageNum);
        // reportUetTracking is called twice with the flag pair swapped, filling the page params
        // and a separate prv object.
        ShopMtaTracker.reportUetTracking(tnMta, data, out_json, model.getSearchConfig().getProductListJson(), true, false);

        JSONObject prv_json = new JSONObject();
        ShopMtaTracker.reportUetTracking(tnMta, data, prv_json, model.getSearchConfig().getProductListJson(), false, true);

        try {
            out_json.put("prv", prv_json);
            JSONObject jsonParam = json.optJSONObject("jsonParam");
            if (jsonParam != null) {
                // Every key of the optional jsonParam is copied in after prv, overriding
                // same-named keys.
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
        params.adStatus = data.getAdStatus();
        SearchFlowMapUtil.applyMaterialName(params);
        // Clicks are always sent. An exposure is sent only once per ware, because
        // isItemSingleReport is set on the ware after the first one.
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
            // tagTitle holds the bubble text only when the bubble shows, and -100 otherwise.
            boolean showPop = singleSortEntity.shouldShowBubble();
            jsonObject.put("title", MtaReporter.valueOrDefault(singleSortEntity.name));
            jsonObject.put("tagStatus", showPop ? "1" : "0");
            jsonObject.put("loc", nearbySortTabPos);
            jsonObject.put("tagTitle", MtaReporter.valueOrDefault(showPop ? singleSortEntity.bubbleText : "-100"));
            jsonObject.put("type", MtaReporter.valueOrDefault(singleSortEntity.bubbleType));
            jsonObject.put("o2o_coordinates", MtaReporter.valueOrDefault(model.getSearchConfig().o2oCoordinates));
            // Ids come from the showNearbyTabAB key of touchstoneConfig, or -100.
            JDJSONArray touchStone = SearchDataUtils.getExpIdsByKey(model.getSearchConfig().touchstoneConfig, "showNearbyTabAB");
            jsonObject.put("touchstone_expids", SearchDataUtils.isEmptyJDJSONArray(touchStone) ? "-100" : touchStone);
            // cityId comes from the cached location, or -100 when none is cached.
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
        if (!isReady() || TextUtils.isEmpty("good")) {
            return;
        }
        String reportId;

        // A ware whose o2oWareType is DaojiaCard or DaojiaLocStore, or that isDaoDianType, takes
        // the store-card branch. Every other ware reports SearchList_IntoShop.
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
                // Store-card click: the shared ware fields without the card-detail block, sku as
                // the same-store ids joined by '#', and store position.
                JSONObject jsonObject = new JSONObject();
                try {
                    putWareInfoParams(jsonObject, goodShop, reportPos, true, false);
                    String skuId = goodShop.wareId;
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
                    // storePos is zero-based on the ware and reported plus one, so 0 gives "1".
                    jsonObject.put("storePos", MtaReporter.valueOrDefault(String.valueOf(goodShop.storePos + 1)));
                    jsonObject.put("clickPos", MtaReporter.valueOrDefault(goodShop.clickPos));
                    jsonObject.put("foreLabel", MtaReporter.valueOrDefault(goodShop.foreLabelMai));
                    jsonObject.put("o2o_coordinates", goodShop.getOutUetCoordinates());
                    JDJSONObject uet = goodShop.uet;
                    JDJSONObject searchBlock;
                    Object bSearch;
                    // b_search is the uet's block copied to org.json, or -100.
                    if (uet != null && (searchBlock = uet.getJSONObject("b_search")) != null) {
                        bSearch = new JSONObject(searchBlock.getInnerMap());
                    } else {
                        bSearch = null;
                    }
                    jsonObject.put("b_search", bSearch == null ? "-100" : bSearch);

                    // 上报 touchstone 实验id
                    if (goodShop.uet != null && (goodShop.isO2OCartTopStyle() || goodShop.isDaoDianO2OTopOPCard()
                            || TextUtils.equals(goodShop.wareType, "locStyle12"))) {
                        // Only cart-top, DaoDian top and locStyle12 cards add touchstone_expids,
                        // and only when the split yields ids.
                        JDJSONObject jsonObject1 = goodShop.uet.getJSONObject("touchstone");
                        if (jsonObject1 != null) {
                            String touchstoneExpids = jsonObject1.getString("touchstone_expids");
                            StringBuilder temp = new StringBuilder();
                            if (!TextUtils.isEmpty(touchstoneExpids)) {
                                temp.append(touchstoneExpids);
                            }
                            JDJSONArray tempJsonArray = SearchDataUtils.splitToJsonArray(temp.toString());
                            if (tempJsonArray != null && tempJsonArray.size() > 0) {
                                JSONArray tempJson = new JSONArray(tempJsonArray.toJSONString());
                                jsonObject.put("touchstone_expids", tempJson.length() == 0 ? "-100" : tempJson);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
            // Into-shop click built on the ware's cached page params.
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
                    // pageType is 4 for the immersive news ware type. Otherwise listStyle 0 gives
                    // 1 and any other style gives 2.
                    boolean isImmersive = TextUtils.equals(goodShop.wareType, "News_tab_immersive");
                    if (isImmersive) {
                        jsonObject.put("pageType", "4");
                    } else {
                        int listStyle = model.getSearchConfig().listStyle;
                        jsonObject.put("pageType", listStyle == 0 ? "1" : "2");
                    }
                    String skuType = goodShop.wareType;
                    // An empty type or WareInfo is reported as Normal.
                    if (TextUtils.isEmpty(skuType) || TextUtils.equals("WareInfo", skuType)) {
                        skuType = "Normal";
                    }
                    jsonObject.put("skuType", skuType);
                    jsonObject.put("sellingLabel", MtaReporter.valueOrDefault(goodShop.getSellingLabelMta(model.getSearchConfig().listStyle)));

                    // prv holds the search and ads blocks extracted from the uet, or an empty
                    // object when none.
                    JDJSONObject uetJsonObject = JsonBlockExtractor.extractSearchAndAdsBlocks(goodShop.uet);
                    if (uetJsonObject == null) {
                        uetJsonObject = new JDJSONObject();
                    }
                    jsonObject.put("prv", new JSONObject(uetJsonObject.getInnerMap()));
                    // jumpUrl prefers the store app URL, then the shop URL, then an empty string,
                    // and is URL-encoded.
                    String jumpUrl = !TextUtils.isEmpty(goodShop.openAPPStoreUrl) ? goodShop.openAPPStoreUrl :
                            !TextUtils.isEmpty(goodShop.toShopUrl) ? goodShop.toShopUrl : "";
                    jsonObject.put("jumpUrl", MtaReporter.urlEncode(jumpUrl));
                    jsonObject.put("mtaMap", goodShop.getUetMtaMap() != null ? SearchDataUtils.toJSONObject(goodShop.getUetMtaMap()) : "-100");
                    // For listStyle 3, picScale is image height and width, such as "400:300";
                    // every other style sends "1:1".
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
                // The event parameter joins keyword, shop id, position, sku, logid and special
                // label.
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
        // After either branch, a non-empty client click URL on the ware is requested through
        // SearchViewUtils.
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
        try {
            // Exposure of the entry: aid is the filter point, actType is always 1, and promotionid
            // and activityName are -100.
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
        JSONObject outJson = new JSONObject();
        ProductListPresenter model = searchModel;
        // reportUetTracking fills the outer object and the prv object with swapped flags, as in
        // the other UET-based reports.
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist", info, outJson, model.getSearchConfig().getProductListJson(), true, false);

        JSONObject prvJson = new JSONObject();
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist", info, prvJson, model.getSearchConfig().getProductListJson(), false, true);

        try {
            outJson.put("pos", MtaReporter.valueOrDefault(mtaPos));
            outJson.put("mtest", MtaReporter.valueOrDefault(info.mtest));
            outJson.put("logid", MtaReporter.valueOrDefault(info.logid));
            outJson.put("pageno", String.valueOf(info.currentPageNum));
            outJson.put("cardStyle", "2");
            // prv is attached only when it received fields.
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
        try {
            // status is 1 when the entry was selected, and it is also part of the event parameter.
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
        // There is no readiness check here; the presenter and its intent entity are read directly.
        ProductListActivity activity = this.activity;
        ProductListPresenter model = searchModel;
        JDJSONObject jsonObject = new JDJSONObject();
        jsonObject.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
        // skuid is the intent's recommended sku id.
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
        // The list card's page picks the cached params.
        int pageNum = info.currentPageNum;
        ProductListPresenter model = searchModel;
        JSONObject outJson = model.getCachedPage(pageNum);
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist_Expo", info, outJson, model.getSearchConfig().getProductListJson(), true, false);

        JSONObject prvJson = new JSONObject();
        ShopMtaTracker.reportUetTracking("Searchlist_Ranklist_Expo", info, prvJson, model.getSearchConfig().getProductListJson(), false, true);

        try {
            outJson.put("pos", MtaReporter.valueOrDefault(mtaPos));
            outJson.put("pageno", String.valueOf(info.currentPageNum));
            // cardStyle is 1 for style one and 2 otherwise.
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
        // Nothing is sent unless the search config enables automatic key-result reports.
        if (!model.getSearchConfig().autoKeyResultsEnabled) {
            return;
        }
        JSONObject jsonParams = model.getDefaultParams();
        // The event parameter joins the presenter keyword and the argument keyword.
        String eventParam = MtaReporter.joinWithUnderscore(model.keyword, keyword);
        SearchMtaParams params = new SearchMtaParams();
        params.jsonParams = jsonParams;
        params.eventId = "Searchlist_KeyResults_Auto";
        params.pageId = "Search_ProductList";
        params.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        params.eventparam = eventParam;
        MtaReporter.sendExposureAsync(activity, params);
    }

    public final void reportLiveCardExpo(WareInfoBean dataResult, int index, boolean isMaiEntrance) {
        if (isReady()) {
            int pageNum = dataResult.currentPageNum;
            ProductListPresenter presenter = this.searchModel;
            // dataResult is dereferenced after readiness, and its page picks the cached params.
            JSONObject params = presenter.getCachedPage(pageNum);
            ShopMtaTracker.reportUetTracking("Searchlist_LiveCard_Expo", dataResult, params
                    , presenter.getSearchConfig().getProductListJson(), true, false);
            JSONObject prvParams = new JSONObject();
            ShopMtaTracker.reportUetTracking("Searchlist_LiveCard_Expo", dataResult, prvParams
                    , presenter.getSearchConfig().getProductListJson(), false, true);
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
                // video_url and foreLabel are filled only for the live_new ware type, and stay
                // empty otherwise.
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
                // Sales-line fields are copied last and override same-named keys.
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
            // The local searchModel shadows the field. totalScore and uetScoreKey are sent as
            // tagStatus and loc.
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
        // The request event carries no payload and is flagged for quick reporting.
        mtaParams.isQuickReport = true;
        MtaReporter.sendTrafficClick(activity, mtaParams);
    }

    /**
     * 纠错语曝光
     */
    @Override
    public final void reportCorrectionExpo(String rewriteKeyword) {
        if (isReady()) {
            // The last segment of the event parameter is always 2, the marker used when a
            // correction word exists.
            String eventParam = MtaReporter.joinWithUnderscore(
                    searchModel.hotTagTitle, rewriteKeyword, searchModel.categoryId, "2");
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
            // The event parameter joins keyword, categoryId and the deleted label's id, sid and
            // name.
            String eventParam = MtaReporter.joinWithUnderscore(
                    searchModel.keyword,
                    searchModel.categoryId,
                    id,
                    sid,
                    name);
            JSONObject jsonObject = searchModel.getDefaultParams();
            try {
                // is_b mirrors the search config's category mode flag as "1" or "0".
                jsonObject.put("is_b", searchModel.getSearchConfig().isCategoryMode ? "1" : "0");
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
            // A null bean leaves type and coupon type empty. An empty batch id sets couponType to
            // NULL.
            String mtaType = "";
            String couponType = "";
            if (acitivity != null) {
                mtaType = acitivity.type;
                couponType = TextUtils.isEmpty(acitivity.batchId) ? "NULL" : acitivity.couponType;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("logid", TextUtils.isEmpty(model.channelKeyword) ? "-100" : model.channelKeyword);
                // A null bean makes this put throw, and the catch drops couponId only.
                jsonObject.put("couponId", MtaReporter.valueOrDefault(acitivity.batchId));
            } catch (Exception ignored) {
            }
            String eventParam = MtaReporter.joinWithUnderscore(model.keyword, model.categoryId,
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
            // Only keyword and category are sent with the map exposure.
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
        // There is no readiness check; the presenter's default params are used directly.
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
        HashMap<String, String> ext = new HashMap<>(16);
        // abt defaults to the text NULL, and extension_id is added only when present.
        ext.put("abt", !TextUtils.isEmpty(wareInfoBean.abt) ? wareInfoBean.abt : "NULL");
        if (!TextUtils.isEmpty(wareInfoBean.extension_id)) {
            ext.put("extension_id", wareInfoBean.extension_id);
        }
        // json is passed to reportUetTracking before serialization, so anything it adds is sent.
        ShopMtaTracker.reportUetTracking("Searchlist_Productid", wareInfoBean, json, this.searchModel.getSearchConfig().getProductListJson(), true, true);
        // A ware with a recommendation icon URL counts as an ad card. It adds the recommendation
        // fields and is sent as Searchlist_RecProd with biz_type click_rec_sku.
        boolean isAdCard = !TextUtils.isEmpty(wareInfoBean.recommIconUrl);
        if (isAdCard) {
            try {
                // 附加字段
                // 1.点击来源sku，推荐广告分库的sku
                ClickRecommendEntity recommendEntity = wareInfoBean.clickRecommendEntity;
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
        // adStatus is the ware's getAdStatus() value.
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
        // tabType is stored as given; type and Source pass through valueOrDefault.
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
        // spmB here is b000005, the same value reportPositionModify uses, not b000004.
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
        if (!isReady() || productListEntity == null) return;
        ProductListPresenter model = this.searchModel;
        JDJSONObject jsonObject = model.getCommonParams();
        try {
            // o2oWareCount is the entity's value as is.
            jsonObject.put("o2oWareCount", productListEntity.o2oWareCount);
            // b_search is the entity's uet block as a JDJSONObject, or -100.
            if (productListEntity.uet != null && productListEntity.uet.optJSONObject("b_search") != null) {
                jsonObject.put("b_search", productListEntity.uet.optJSONObject("b_search"));
            } else {
                jsonObject.put("b_search", "-100");
            }
            // source is the same-city delivery name, or 0 when empty.
            String source = model.getSameCityDeliveryName();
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
        // An empty or missing tag list sends nothing.
        if (!isReady() || !SearchDataUtils.isNotEmptyList(filterTagList)) return;
        ProductListPresenter model = this.searchModel;
        JSONObject json = model.getDefaultParams();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < filterTagList.size(); i++) {
                TiledFilterTagsEntity entity = filterTagList.get(i);
                if (entity != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tagtype", MtaReporter.valueOrDefault(entity.tiledTagType));
                    // 若TitleIndex有值，loc=titleIndex值；若TitleIndex无值，loc=角标从1开始
                    if (!TextUtils.isEmpty(entity.titleIndex)) {
                        // loc prefers titleIndex. Without it, the one-based position is used: the
                        // third tag gives "3".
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
                    jsonObject.put("jumpUrl", MtaReporter.valueOrDefault(TextUtils.equals(entity.getMtaType(), "3") ? MtaReporter.urlEncode(entity.jumpUrl) : "-100"));
                    jsonObject.put("pictag_map", MtaReporter.valueOrDefault(entity.tiledTagSource));
                    jsonObject.put("locfunction", TextUtils.equals(entity.guideType, "firstPit") ? "0" : "1"); // 是否是首坑
                    // In this list exposure iskq is always 0 and isChoose is always -100.
                    jsonObject.put("iskq", "0");
                    jsonObject.put("isChoose", "-100");//是否点过
                    array.put(jsonObject);
                }
            }
            json.put("prv", array);
            ABMtaUtils.joinABTest(json, commonAbt);
            json.put("channelName", MtaReporter.valueOrDefault(model.getIntentEntity().channelName));
            JSONArray touchstoneExpIds = new JSONArray();
            // Ids come from three buryConfig keys, or -100.
            if (model.getSearchConfig().buryConfig != null) {
                touchstoneExpIds = SearchDataUtils.collectExpIdsAsJson(
                        model.getSearchConfig().buryConfig,
                        "guideEnter", "topInfoAB", "commonBury");
            }
            json.put("touchstone_expids", touchstoneExpIds.length() > 0 ? touchstoneExpIds : "-100");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.eventId = "Searchlist_Category_Expo";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        String cachedKeyword = model.cachedKeyword;
        // The page key is prefixed with the channel name and '_' before the search key is built.
        pageKey = model.intentEntity.channelName + "_" + pageKey;
        mtaParams.pageParam = ProductMtaReporter.buildSearchKey(this.activity, cachedKeyword, pageKey);
        mtaParams.jsonParams = json;
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.spmC = "c00000145";
        MtaReporter.sendExposureAsync(activity, mtaParams);
    }

    public final void reportPpaiExpo(WareInfoBean wareInfoBean, int position) {
        if (!isReady()) return;
        int pageNum = wareInfoBean.currentPageNum;
        ProductListPresenter model = this.searchModel;
        // The card's page picks the cached params.
        JSONObject json = model.getCachedPage(pageNum);
        if (wareInfoBean.secondWareList != null && !wareInfoBean.secondWareList.isEmpty()) {
            // Null entries are removed from the ware's own secondWareList, which changes the ware.
            SearchDataUtils.removeNulls(wareInfoBean.secondWareList);
            if (!wareInfoBean.secondWareList.isEmpty()) {
                StringBuilder skuId = new StringBuilder();
                StringBuilder skuPos = new StringBuilder();
                // Ids and positions get a leading '#' each, which substring(1) then strips: two
                // wares 5 and 6 give skuId "5#6" and skuPos "1#2".
                for (int i = 0; i < wareInfoBean.secondWareList.size(); i++) {
                    skuId.append("#").append(wareInfoBean.secondWareList.get(i).wareId);
                    skuPos.append("#").append(i + 1);
                }
                try {
                    json.put("skuId", skuId.substring(1));
                    json.put("skuPos", skuPos.substring(1));
                    json.put("pos", String.valueOf(position));
                    JDJSONArray touchstoneExpIds = SearchDataUtils.getNestedTouchstoneExpIds(wareInfoBean.uet);
                    JSONArray jsonArray = (touchstoneExpIds != null && touchstoneExpIds.size() > 0)
                            ? new JSONArray(touchstoneExpIds.toJSONString()) : null;
                    json.put("touchstone_expids", jsonArray == null ? "-100" : jsonArray);
                    json.put("logid", MtaReporter.valueOrDefault(wareInfoBean.logid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The event parameter is the position and the category name.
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

    /** Ware count of the list now shown, as the one-box controller passed it. */
    private String shownWareCount = "";

    /** A click (or exposure) event of the list page with the keyword and the given extra fields. */
    private void sendListEvent(boolean click, String eventId, JSONObject extra) {
        // Every list event needs readiness. extra is changed in place by adding keyWord.
        if (!isReady()) {
            return;
        }
        JSONObject object = extra != null ? extra : new JSONObject();
        try {
            object.put("keyWord", MtaReporter.valueOrDefault(searchModel.keyword));
        } catch (JSONException ignore) {
        }
        // Clicks go through sendActivityClick and exposures through sendExposureWithJson, both
        // without spm fields.
        if (click) {
            MtaReporter.sendActivityClick(this.activity, eventId, "", "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity", "", object);
        } else {
            MtaReporter.sendExposureWithJson(this.activity, eventId, "", "Search_ProductList",
                    "com.jd.lib.search.view.Activity.ProductListActivity", "", object);
        }
    }

    @Override
    public final void onRecommendRecallFail() {
        JSONObject object = new JSONObject();
        try {
            // wareCount is the last value passed to updateWareCount, or empty before any call.
            object.put("wareCount", MtaReporter.valueOrDefault(shownWareCount));
        } catch (JSONException ignore) {
        }
        sendListEvent(false, "Searchlist_RecommendRecallFail", object);
    }

    @Override
    public final void updateWareCount(String wareCount) {
        // A null count is stored as an empty string.
        shownWareCount = wareCount == null ? "" : wareCount;
    }

    @Override
    public final void onTabEvent(String functionName, int tabIndex, int pageCount) {
        JSONObject object = new JSONObject();
        try {
            object.put("functionName", MtaReporter.valueOrDefault(functionName));
            // tabIndex and pageCount are stored as numbers, not strings.
            object.put("tabIndex", tabIndex);
            object.put("pageCount", pageCount);
        } catch (JSONException ignore) {
        }
        sendListEvent(true, "Searchlist_TabSelect", object);
    }

    @Override
    public final void reportNotifyGuideExposure(String type) {
        JSONObject object = new JSONObject();
        try {
            // The guide type is the only extra field.
            object.put("type", MtaReporter.valueOrDefault(type));
        } catch (JSONException ignore) {
        }
        sendListEvent(false, "Searchlist_NotifyGuideExpo", object);
    }

    @Override
    public final void onNotifyGuideClick(String type) {
        JSONObject object = new JSONObject();
        try {
            // Same payload as the guide exposure, sent as a click.
            object.put("type", MtaReporter.valueOrDefault(type));
        } catch (JSONException ignore) {
        }
        sendListEvent(true, "Searchlist_NotifyGuide", object);
    }

    @Override
    public final void onCorrectWordClick(int index, String word) {
        // The tapped candidate is the correction of the keyword searched.
        reportCorrection(word, searchModel != null ? searchModel.keyword : "");
    }

    @Override
    public final void reportCouponReturn(ProductListEntity.EggsAcitivityBean bean) {
        JSONObject object = new JSONObject();
        try {
            // batchId comes from the bean, and is passed to valueOrDefault as null when the bean
            // is null.
            object.put("batchId", MtaReporter.valueOrDefault(bean == null ? null : bean.batchId));
        } catch (JSONException ignore) {
        }
        sendListEvent(true, "Searchlist_CouponReturn", object);
    }
}
