package com.jd.lib.search.mta;

import static com.jd.lib.search.mta2.MtaReporter.valueOrDefault;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.core.model.entity.ChannelSelectorConfigBean;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.BackupEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.accessibility.AddressHelper;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.presenter.ProductListPresenter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表埋点上报器。
 */
public class ProductListMtaReporter implements ExposureTracker {

    /**
     * activity is the context passed to every send. searchModel supplies the keyword, ids and base
     * params. Every report checks isReady() first and sends nothing when it is false.
     */
    private ProductListActivity activity;
    private ProductListPresenter searchModel;

    /**
     * 拼拼商品曝光
     */
    public final void reportPinpinExpo(WareInfoBean wareInfo) {
        if (!isReady() || wareInfo == null) return;

        AddressGlobal addr = AddressUtil.getAddressGlobal("basicShoppingProcess");

        int pageNum = wareInfo.currentPageNum;
        // Params are taken for the page the item was loaded on, so items from different pages
        // report different base params.
        JDJSONObject jsonObject = searchModel.getParamsAt(pageNum);
        try {
            JDJSONObject uet = wareInfo.uet;
            Object bsearchJsonObject = uet != null ? uet.getJSONObject("b_search") : null;
            // "-100" is the placeholder for a missing b_search object and, below, for missing
            // touchstone ids.
            jsonObject.put("b_search", bsearchJsonObject == null ? "-100" : bsearchJsonObject);

            JDJSONArray nestedJdIds = SearchDataUtils.getNestedTouchstoneExpIds(wareInfo.uet);
            jsonObject.put("touchstone_expids", nestedJdIds == null ? "-100" : nestedJdIds);
            // cardStyle is 2 while the list is refreshing and 1 otherwise.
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
            JSONObject priceJo = new JSONObject();
            ShopMtaTracker.copyJsonFields(wareInfo.priceInfoMta, priceJo);
            // Price fields are merged into the top level of the payload rather than nested under a
            // key. Keys put afterwards (tagType, sellingLabel, site_name and the rest) replace any
            // price key of the same name.
            jsonObject.putAll(SearchDataUtils.fromOrgJsonObject(priceJo));
            jsonObject.put("tagType", valueOrDefault(wareInfo.priceUnderMai));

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
                // Only the jump URL is encoded; the other insert fields go in as read. Without
                // insertBizData all six fields stay empty strings and go through valueOrDefault
                // like absent values.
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
            // Any exception while filling the payload ends the method here, so a Pinpin exposure
            // is sent only when every field was written; the other reports log and still send
            // whatever was filled.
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
        // spmD carries the same position that is also sent as "pos".
        params.spmD = String.valueOf(wareInfo.positonForMai);

        // flowMapFloorId must be set before applyMaterialName, which reads the finished params.
        params.flowMapFloorId = "849";
        final ProductListActivity contextFinal = activity;
        // applyMaterialName and the send share one try block. If applyMaterialName throws, the
        // exposure is not sent.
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

        // Starts from the default params. A JSONException on one put keeps the earlier fields, and
        // the event is still sent.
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
            // The int index is turned into a String before defaulting, so it is never missing: 0
            // is sent as "0".
            jsonObject.put("index", valueOrDefault(String.valueOf(noResultsInfo.index)));
            jsonObject.put("hasSortValue", valueOrDefault(noResultsInfo.hasSortValue));
            jsonObject.put("pageNum", valueOrDefault(noResultsInfo.pageNum));
            jsonObject.put("isRecommend", valueOrDefault(noResultsInfo.isRecommend));
            jsonObject.put("isNetWorkError", valueOrDefault(noResultsInfo.isNetWorkError));
            jsonObject.put("isSearchUpError", valueOrDefault(noResultsInfo.isSearchUpError));
            // request_id is put as the config's array as is, without valueOrDefault.
            jsonObject.put("request_id", searchModel.getSearchConfig().getRequestIdJsonArray());
        } catch (Exception e) {
            // Fields written before a failure stay, and the no-results event is still sent with
            // that partial payload.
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
        // This payload goes as a JSONObject through jsonParams and is sent asynchronously, unlike
        // the string jsonParam used by most reports.
        searchMtaParams.jsonParams = jsonObject;
        MtaReporter.sendExposureAsync(activity, searchMtaParams);
    }

    /**
     * 排序按钮曝光
     */
    @Override
    public final void reportSortExpo(SortConfigEntity.SingleSortEntity entity, int pos) {
        if (!isReady()) return;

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
        // The view is passed through a weak reference, so the pending exposure does not keep it
        // alive.
        params.mtaViewWeakReference = entity.viewMtaWeakReference;
        params.flowMapMaterialName = entity.name;
        params.reportLogEnable = true;
        // viewHolderPos carries the sort button's position for the exposure.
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
        // The crash payload starts from the params cached for the given page number, so it carries
        // that page's context.
        JSONObject params = searchModel.getCachedPage(pageNum);
        try {
            // anomalyInfo is reparsed from its JSON text so it nests under "anomalyInfo" as an
            // org.json object. If that fails, the cached page params are still sent without it.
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

        jsonObject.put("request_id", searchModel.getSearchConfig().getRequestIdJdArray());

        // logid combines the current keyword, the crossed-off word and its index; the same index
        // is also the spmD.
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
        // mid joins keyword, category id, device id and tab index and is sent as the click's event
        // parameter.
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
            // The int addition runs before the string concatenation, so loc is 1-based: position 0
            // gives "1", not "01".
            jsonObject.put(key1, position + 1 + "");
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", valueOrDefault(searchModel.pvid));

            IntentEntity intentEntity = searchModel.getIntentEntity();
            SortConfigEntity.SingleSortEntity currentSortEntity = searchModel.getCurrentSortEntity();
            // serviceId falls back to "-100" when no sort entity is selected. A selected entity's
            // serviceId still goes through valueOrDefault.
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
            // type is fixed at "1" for this exposure.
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
        if (!isReady() || searchModel == null) return;

        JDJSONObject jsonObject = searchModel.getCommonParams();

        SearchFilterState filterState = searchModel.getSearchConfig();
        String lastFilterKey = null;
        String searchUrl = null;
        // With no filter state, both values stay null and getShortAddress receives nulls.
        if (filterState != null) {
            lastFilterKey = filterState.lastFilterKey;
            searchUrl = filterState.searchUrl;
        }

        final String addressDetail = AddressHelper.getShortAddress(lastFilterKey, searchUrl);

        AddressGlobal addr = AddressUtil.getAddressGlobal("basicShoppingProcess");
        // A missing global address is reported through valueOrDefault as an empty id.
        String addrId = addr == null ? "" : addr.getFourLevelAddress();
        jsonObject.put("addrid", valueOrDefault(addrId));
        jsonObject.put("addressDetail", valueOrDefault(addressDetail));

        JDJSONArray nestedJdIds = collectAllTouchstoneExpIds();
        // collectAllTouchstoneExpIds must return non-null, since isEmpty() is called on it
        // directly. An empty result is reported as "-100".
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
        // biz_type is set only for this exposure.
        searchMtaParams.biz_type = "search";
        MtaReporter.sendExposure(activity, searchMtaParams);
    }

    public final void reportRecommendSearchExpo(BackupEntity backupEntity, int pageNum) {
        if (!isReady() || backupEntity == null) return;

        StringBuilder keywords = new StringBuilder();
        if (SearchDataUtils.isNotEmptyList(backupEntity.backupKeywords)) {
            // Joins the backup keywords with "#" and no trailing separator: ["a","b","c"] gives
            // "a#b#c". A null or empty list leaves pageParam empty.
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
        // request_id is always a one-element array holding the backup entity's own request id, not
        // the search config's ids.
        requestIdArray.add(reqId);
        jsonObject.put("request_id", requestIdArray);

        String keyword = searchModel.keyword;
        String apiVersion = backupEntity.apiVersion;
        // Plain concatenation, not valueOrDefault: keyword "shoes", page 2 and apiVersion "v1"
        // give "shoes_2_v1", and a null keyword or apiVersion appears as the literal "null".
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
        if (!isReady()) return;
        if (banner == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", valueOrDefault(searchModel.keyword));
            jsonObject.put("categoryId", valueOrDefault(searchModel.categoryId));
            jsonObject.put("pvid", valueOrDefault(searchModel.pvid));
            jsonObject.put("logid", valueOrDefault(searchModel.channelKeyword));
            jsonObject.put("mtest", valueOrDefault(searchModel.categoryName));
            // jumpUrl is neither defaulted nor encoded. With org.json, putting a null value
            // removes the key, so a banner without a jump URL sends no jumpUrl field.
            jsonObject.put("jumpUrl", banner.bannerJumpUrl);

            JSONArray requestIdArray = new JSONArray();
            if (!TextUtils.isEmpty(searchModel.getSearchConfig().selectedShopId)) {
                requestIdArray.put(searchModel.getSearchConfig().selectedShopId);
            }

            // request_id holds the selected shop id when there is one, otherwise the "-100"
            // placeholder string instead of an empty array.
            jsonObject.put("request_id", requestIdArray.length() == 0 ? "-100" : requestIdArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchMtaParams searchMtaParams = new SearchMtaParams();
        searchMtaParams.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        searchMtaParams.pageId = "Search_ProductList";
        searchMtaParams.jsonParam = jsonObject.toString();
        // Only source 1 (click) and 2 (exposure) send anything. For any other value the params are
        // built and dropped.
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
        JDJSONObject searchMtaParams = configBean.searchMtaParams;
        if (searchMtaParams != null) {
            // The config's own params are copied first so that keyWord, caller and channelName
            // below replace any same-named keys they carry.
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

        // The payload is built on the params cached for pageNum.
        final JSONObject jsonObject = searchModel.getCachedPage(pageNum);
        try {
            jsonObject.put("sceneId", sceneId);
            // The URL is encoded before it goes into the payload; isSuc is sent as the string "1"
            // or "0".
            jsonObject.put("url", MtaReporter.urlEncode(url));
            jsonObject.put("isSuc", isSuc ? "1" : "0");
            jsonObject.put("skuId", valueOrDefault(skuId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchMtaParams searchMtaParams = new SearchMtaParams();
        // isClick chooses both the event id and the send path: click events go through
        // sendClickAsync, exposures through sendExposureAsync.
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
}
