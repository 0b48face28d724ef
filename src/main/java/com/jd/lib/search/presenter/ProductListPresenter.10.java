package com.jd.lib.search.presenter;

import android.app.Activity;
import android.text.TextUtils;
import com.jd.lib.search.accessibility.LoadingHelper;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.bridge2.EggsLayerController;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.core.constants.Event.ProductPageDataEvent;
import com.jd.lib.search.core.model.entity.BindCar;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.core.utils.SearchUnfiySoureUtil;
import com.jd.lib.search.exposure.ExposureTracker;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist2.CartRecommendHelper;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.SearchTabController;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.sort.SortTabPresenter;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.track.SearchPageTracker;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchTabIdStore;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.search.view2.ProductListView;
import com.weltetia.app.mall.privacy.JDPrivacyAgreeEvent;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.ActivityNumController;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * 搜索商品列表页 Presenter：组装列表请求参数、分发事件总线消息、维护筛选状态
 */
public class ProductListPresenter extends ViewPresenter {

    public JSONObject extraParams;

    public FilterBar filterBar;

    public FilterBar lastSelectedFilterBar;

    public boolean filterTab;

    public boolean carFilterCleared;

    public boolean brandFilterCleared;

    public boolean categoryFilterCleared;

    private BindCar.CarModel carModel;

    public boolean isDataLoaded;

    public boolean isFilterOpen;

    public String recommendShow;

    public String recommendKey;

    public String adLessOrNoInfo;

    private JSONObject requestParams;

    private JSONObject cachedParams;

    public ProductListActivity productListActivity;

    private CartRecommendHelper cacheHelper;

    private EggsLayerController carModelHelper;

    public String lastSearchWord;

    private LoadingHelper activityHelper;

    public String lastSearchResultKey;

    public IntentEntity intentEntity;

    private IntentEntity channelBackupIntent;

    private SearchFilterFragment filterFragment;

    private SearchPageTracker pageTracker;

    private SearchTabController tabController;

    private ListState cacheState;

    public String carClaModelId;

    public String mtaKeyword;

    public FloorViewCache flowStateHolder;

    private SceneSortPresenter listLoader;

    private ProductListSortPresenter filterBarView;

    private SortTabPresenter sortTabPresenter;

    public boolean hasMorePages;

    public WareInfoBean wareInfo;

    public String channelKeyword;

    public String pvid;

    public String brandName;

    public int sortType = 0;

    public String filterMode = "0";

    private String filterPoint = "";

    public int pageIndex = 0;

    public String cachedKeyword = "";

    private boolean isNoResult = false;

    private int retryCount = 3;

    private boolean isRefreshing = false;

    public boolean isPipiaoBackRefresh = false;

    public HashMap<Integer, Boolean> exposureMap = new HashMap<>();

    public boolean headerChanged = false;

    private boolean isCarModelCleared = true;

    public boolean hasBackUp = false;

    private boolean isEmptyResult = false;

    private boolean hasSelfFilter = false;

    private ProductListActivity activity;

    public ProductTempParamEntity tempParam;

    private FloorViewCache clickHandler;

    private ProductListMtaReporter renderer;

    public String allWorldShopping;

    private SearchFilterState searchConfig;

    public ProductListLoader bridge;

    private long startTime;

    private ActivityFilterEntity activityFilter;

    public String keyword;

    public final void showFilterPanel() {
        if (headerChanged) {
            ((ProductListMtaReporter) getAdapter()).reportResearchExpo();
            getFilterSelectHelper().getFilterPanel().reset();
            requestSearch(requestParams, false, false);
        } else {
            getFilterSelectHelper().getFilterPanel().dismiss();
        }
    }

    /**
     * 获取所有参数
     *
     * @return JSONObject对象
     */
    public final JSONObject getSearchParams() {
        // Created lazily, so this never returns null and callers may write into the result.
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        return requestParams;
    }

    /**
     * 是否包含统一渠道参数
     *
     * @return boolean
     */
    public final boolean hasUnionParams() {
        SearchFilterState config = getSearchConfig();
        if (config == null) {
            return false;
        }
        // True only when the filter came from a recommendation and a non-empty union URL is
        // present.
        if (config.isFilterFromRecommend && getIntentEntity().unionParams != null && !TextUtils.isEmpty(getIntentEntity().unionParams.unionUrl)) {
            return true;
        }
        return false;
    }

    public final void cancelLoad() {
        LoadingHelper helper = activityHelper;
        if (helper != null) {
            helper.attach();
        }
    }

    public final ExposureTracker getAdapter() {
        // Created on first use and reused afterwards.
        if (renderer == null) {
            renderer = new ProductListMtaReporter(activity, this);
        }
        return renderer;
    }

    public final boolean hasFilterChanged() {
        JSONObject params = SearchFilterUtils.buildFilterParams(searchConfig);
        params.remove("stock");
        params.remove("filterServiceIds");

        // stock and filterServiceIds alone never count as a change. Example: the filter params are
        // {stock:1}, so length is 0 and the result is false unless a cleared flag is set.
        boolean postNew = params.length() > 0;
        return categoryFilterCleared || brandFilterCleared || carFilterCleared || postNew;
    }

    /**
     * 根据返回数据的 showMap 字段更新页面
     *
     * @param object 返回json对象
     */
    public final void updateShowMap(JSONObject object) {
        if (object == null) {
            return;
        }
        if (activity instanceof ProductListActivity) {
            // Only "1" shows the map. An absent or other value hides it.
            String showMap = object.optString("showMap");
            activity.setShowMap(TextUtils.equals("1", showMap));
        }
    }

    /**
     * 切换频道信息
     *
     * @param channelType 频道类型
     */
    public final void switchChannel(ChannelType channelType) {
        // Entering ALL backs up the current intent only when it names a channel, then clears the
        // channel info. Any other type restores that backup; without one the current intent is
        // kept.
        if (channelType == ChannelType.ALL) {
            //进入全部
            if (!TextUtils.isEmpty(getIntentEntity().channelName)) {
                channelBackupIntent = getIntentEntity().cloneSelf();
            }
            getIntentEntity().clearChannelInfo();
        } else {
            if (channelBackupIntent != null) {
                intentEntity = channelBackupIntent;
            }
        }
        // Both the backup and the active intent record the type. After a restore they are the same
        // object.
        if (channelBackupIntent != null && channelBackupIntent.bundle != null) {
            channelBackupIntent.bundle.putString("curChannelType", channelType.name());
        }

        if (getIntentEntity() != null && getIntentEntity().bundle != null) {
            getIntentEntity().bundle.putString("curChannelType", channelType.name());
        }
    }

    /**
     * 返回页面 Key
     *
     * @return 页面 Key
     */
    public final String getPageKey() {
        return ProductMtaReporter.buildSearchTitle(activity, cachedKeyword);
    }

    public final boolean isSearchFinished() {
        return isEmptyResult;
    }

    /**
     * 取出缓存的筛选参数并重新请求
     */
    public final void loadCachedParams() {
        JSONObject cachedParamsBody = SearchFilterUtils.mergeFilterParams(searchConfig);
        if (cachedParamsBody == null) {
            return;
        }
        // Raised from its initial 3 before re-requesting with the merged cached filters.
        retryCount = 4;
        // Replacing requestParams makes later page requests reuse the merged body.
        requestParams = cachedParamsBody;
        requestSearch(cachedParamsBody, false, false);
    }

    /**
     * 构建wareKey
     *
     * @param info 商品条目实体
     * @return wareKey
     */
    public final String buildWareKey(WareInfoBean info) {
        // info must be non-null. Example: page key "K", ranking set, not in a coupon list, empty
        // click URL and adsTestMaiDian "x" give "K_1_-100_0_0_x". The segments are joined by "_"
        // in a fixed order.
        StringBuilder keys = new StringBuilder();
        keys.append(getPageKey());
        if (info.ranking != null) {
            keys.append("_1");
        } else {
            keys.append("_0");
        }
        if (tempParam != null && tempParam.isInCouponList) {
            keys.append("_").append(getFilterPresenter().pageTag);
        } else {
            keys.append("_-100");
        }
        keys.append("_0");
        keys.append(TextUtils.isEmpty(info.clientClickUrl) ? "_0" : "_1");
        keys.append("_");
        keys.append(info.adsTestMaiDian);
        return keys.toString();
    }

    /**
     * 从请求参数中删除频道、导航相关的键
     */
    public final void cleanParams() {
        // No-op when no parameters exist yet, so getSearchParams does not create an empty object
        // here.
        if (requestParams == null) {
            return;
        }
        getSearchParams().remove("channelId");
        getSearchParams().remove("globalPurchaseFilter");
        getSearchParams().remove("jdSupermarket");
        getSearchParams().remove("cid");
        getSearchParams().remove("field");
        SearchPageUtils.removeFilterItemKeys(getSearchParams(), getIntentEntity().bodyLists);
        SearchPageUtils.removeFilterItemKeys(getSearchParams(), getIntentEntity().clearBodyLists);

        JSONObject filterBodyLists = getSearchParams();
        // The same parameter object is passed on, so keys listed in filterConfigKeys are removed
        // from it.
        SearchPageUtils.removeKeysFromArray(getIntentEntity().filterConfigKeys, filterBodyLists);
    }

    public final EggsLayerController getPageHelper2() {
        // Created on first use and reused afterwards.
        if (carModelHelper == null) {
            carModelHelper = new EggsLayerController(this);
        }
        return carModelHelper;
    }

    public final FloorViewCache getFilterSource() {
        return clickHandler;
    }

    public final void requestPage(boolean reload) {
        // first_search is stripped before every page request, so only a request that adds it again
        // will carry it.
        if (requestParams != null) {
            requestParams.remove("first_search");
        }
        sendRequest(reload, requestParams);
        // The search-request report fires only for pages after the first.
        if (getFilterPresenter().pageNum > 1) {
            ((ProductListMtaReporter) getAdapter()).reportSearchRequest();
        }
    }

    protected final void onAttach(IBaseUI ui) {
        ProductListView view = (ProductListView) ui;
        if (view instanceof ProductListActivity) {
            activity = (ProductListActivity) view;
            productListActivity = activity;
        }
    }

    protected final void onDetach(IBaseUI ui) {
        // Detaching the UI releases this presenter's resources.
        releaseResources();
    }

    @Override
    public void onEvent(final BaseEvent event) {
    }

    /**
     * 处理事件总线下发的列表加载、导航等消息
     *
     * @param event 事件对象
     */
    @Override
    public void onEventMainThread(final BaseEvent event) {
        // Computed before any null check, so it is false for a null event.
        boolean targeted = event != null && TextUtils.equals(allWorldShopping, event.getMessage());
        // Dispatch runs only while a UI is attached and isDataLoaded is false. The flow-map and
        // back-to-list handling below run regardless.
        if (getUI() != null && !isDataLoaded) {
            if (tempParam == null) {
                tempParam = new ProductTempParamEntity();
            }
            // A privacy-agree event only removes this activity class from ActivityNumController.
            // No other dispatch happens for it.
            if (event instanceof JDPrivacyAgreeEvent) {
                ActivityNumController.removeActivity(productListActivity.getClass().getName());
            } else {
                // While hidden with a finished load, only SKU, container and page-data events are
                // handled. Both page-data success and failure go to handleErrorEvent on this path.
                if (!isShow && getSearchConfig().isLoaded) {
                    if (event != null) {
                        // Events are matched to this page by comparing their message with
                        // allWorldShopping. Events meant for another list page are ignored.
                        boolean isThisWorld = TextUtils.equals(allWorldShopping, event.getMessage());
                        if ("SEARCH_SKU_INPD_ADDCART_OR_NOWBUY".equals(event.getType())) {
                            if (isThisWorld) {
                                handleSkuEvent(event);
                            }
                        } else {
                            switch (event.getType()) {
                                case "mainSearch_ContainerSendMsg":
                                    // Exceptions from the container handler are swallowed, so they
                                    // never escape the event callback.
                                    try {
                                        getFilterHelper2().onContainerMessage();
                                    } catch (Exception e) {
                                    }
                                    break;
                                case "PRODUCTLIST_GET_PAGEDATA_FAILURE":
                                case "PRODUCTLIST_GET_PAGEDATA_SUCCESS":
                                    if (isThisWorld) {
                                        getFilterPresenter().handleErrorEvent(event);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    if (event != null && !TextUtils.isEmpty(event.getType())) {
                        boolean isThisWorld = TextUtils.equals(allWorldShopping, event.getMessage());
                        if ("SEARCH_SKU_INPD_ADDCART_OR_NOWBUY".equals(event.getType())) {
                            if (isThisWorld) {
                                handleSkuEvent(event);
                            }
                        } else {
                            switch (event.getType()) {
                                case "PRODUCTLIST_GET_CLICK_RECOMMEND_SUCCESS":
                                    if (isThisWorld) {
                                        getFilterPresenter().insertClickRecommend();
                                    }
                                    break;
                                case "PRODUCTLIST_GET_CLICK_RECOMMEND_FAILURE":
                                    if (isThisWorld) {
                                        getFilterPresenter().stopLoading2();
                                    }
                                    break;
                                case "PRODUCTLIST_GET_BACKUPKEYWORD_SUCCESS":
                                    if (isThisWorld) {
                                        getFilterPresenter().handleProductResult();
                                    }
                                    break;
                                case "PRODUCTLIST_GET_BACKUPKEYWORD_FAILURE":
                                    if (isThisWorld) {
                                        getFilterPresenter().handleBackUpReturn();
                                    }
                                    break;
                                case "PRODUCTLIST_GET_PAGEDATA_SUCCESS":
                                    if (isThisWorld) {
                                        getFilterPresenter().handleSearchResponse();
                                        if (productListActivity != null) {
                                            productListActivity.pageDataLoaded = true;
                                        }
                                        onPageDataSuccess();
                                    }
                                    break;
                                case "PRODUCTLIST_GET_PAGEDATA_FAILURE":
                                    if (isThisWorld) {
                                        getFilterPresenter().handleErrorEvent(event);
                                        // Render is still reported to PerfMonitor for this
                                        // activity class when page data fails.
                                        PerfMonitor.getInstance().onRender(ProductListActivity.class.getName());
                                    }
                                    break;
                                case "mainSearch_ContainerSendMsg":
                                    try {
                                        getFilterHelper2().onContainerMessage();
                                    } catch (Exception e) {
                                    }
                                    break;
                                case "PRODUCT_LIST_GET_CPS_COUPON_SUCCESS":
                                case "PRODUCT_LIST_GET_CPS_COUPON_FAILURE":
                                    if (isThisWorld) {
                                        getFilterPresenter().mergeTopInfoTemplate();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // When the flow map is switched on with message "ab", the current parameters are searched
        // again with the flag set.
        if (event != null && !TextUtils.isEmpty(event.getType()) && "jdma_flow_map_enable".equals(event.getType())
                && SearchFlowMapUtil.isFlowMapEnabled() && TextUtils.equals(event.getMessage(), "ab")) {
            searchConfig.flowMapEnabled = true;
            requestSearch(requestParams, false, false);
        }

        if (TextUtils.equals("SEARCH_BACK_TO_PRODUCT_LIST", event.getType()) && event instanceof ProductPageDataEvent) {
            if (productListActivity != null && targeted) {
                // Forwarded as an activity result with request code 272 and RESULT_OK, and only
                // for events targeted at this page.
                productListActivity.onActivityResult(272, Activity.RESULT_OK, ((ProductPageDataEvent) event).getIntent());
            }
        }
    }

    @Override
    protected final void onSuspend() {
    }

    public final String getFilterPoint() {
        String point;
        // extraParams wins even when it has no filterPoint. optString then yields "", and that is
        // passed to valueOrDefault.
        if (extraParams != null) {
            point = extraParams.optString("filterPoint");
        } else {
            point = lastSelectedFilterBar != null ? lastSelectedFilterBar.filterPoint : "";
        }
        return MtaReporter.valueOrDefault(point);
    }

    /**
     * 拼装搜索 flow 请求参数并发起请求
     *
     * @param reload 是否重新加载
     * @param params 请求参数
     */
    public final void sendRequest(boolean reload, JSONObject params) {
        getFilterPresenter().resetPagingState();
        params = SearchPageUtils.fillTrackingParams(params, getIntentEntity(), pvid, getFilterPresenter().pageNum, reload, String.valueOf(startTime));
        try {
            // The first page carries headAnimationIds and tabAnchor. Later pages carry pageType
            // instead: "1" when expandPosition is 0, "2" otherwise.
            if (getFilterPresenter().pageNum == 1) {
                String headAnimationIds = SearchTabIdStore.getInstance().getTabIdsAsString();
                if (!TextUtils.isEmpty(headAnimationIds)) {
                    params.put("headAnimationIds", headAnimationIds);
                }
                params.put("tabAnchor", getIntentEntity().tabAnchor);
            } else {
                params.put("pageType", getSearchConfig().expandPosition == 0 ? "1" : "2");
            }

            beforeRequest();
            //上传卡片版本号
            String cardVer = getSearchConfig().getHelper().getCardTemplateVersion();
            if (!TextUtils.isEmpty(cardVer)) {
                params.put("cardTemplatedVer", cardVer);
            }

            if (!TextUtils.isEmpty(getIntentEntity().filterSelfSecTag) && !filterTab) {
                params.put("filterSelfSecTag", getIntentEntity().filterSelfSecTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempParam != null) {
            // On the first page the counters are reset, so insertedCount and secondInsedCount go
            // out as "0".
            if (getFilterPresenter().pageNum == 1) {
                tempParam.insertedCount = 0;
                pageIndex = 0;
            }
            try {
                params.put("insertedCount", String.valueOf(tempParam.insertedCount));
                params.put("exposedCount", String.valueOf(getFilterPresenter().getInsertCount()));
                params.put("secondInsedCount", String.valueOf(pageIndex));
            } catch (Exception e) {
            }
        }
        JSONObject blockNames = SearchDataUtils.toOrgJsonObject(getSearchConfig().taroJson);
        if (blockNames != null) {
            try {
                params.put("requestParam", blockNames);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The flag is sent only when the price sort state is "0", the sort bar allows it, and
            // sortType is 2 or 3. Otherwise it is removed, because params may be the reused
            // requestParams and would keep the flag from an earlier request.
            boolean isShowMoreSortPrice = productListActivity != null && TextUtils.equals(productListActivity.getPriceSortState(), "0")
                    && getFilterSelectHelper().getSortBar() != null && getFilterSelectHelper().getSortBar().canShowMoreSortPrice()
                    && (sortType == 2 || sortType == 3);
            if (isShowMoreSortPrice) {
                params.put("needShowMoreSortPrice", "1");
            } else {
                params.remove("needShowMoreSortPrice");
            }

            String jdv = JDMtaUtils.getJdv();
            if (!TextUtils.isEmpty(jdv)) {
                params.put("jdv", jdv);
            } else {
                params.remove(jdv);
            }

            // 未同意隐私协议时使用简化搜索
            if (!JDPrivacyHelper.isAcceptPrivacy(activity)) {
                params.put("simplifySearch", "1");
            }

            params.put("sourceRef", SearchUnfiySoureUtil.getSourceDetail());

            params.put("show_posnum", String.valueOf(getFilterPresenter().getListSize()));
            dismissSuggestions();

            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductControl15220")) {
                // "-1" means no pending limit, and the stored key is dropped. A value that fails
                // to parse becomes -1, which is never later than now, so no flag is added.
                // Example: stored time is now + 60000 ms, so requests in the next minute carry
                // freqControl "1".
                String nextSearchTime = SearchSpUtil.getString3("searchFrequencyTime", "-1");
                if (TextUtils.equals("-1", nextSearchTime)) {
                    SearchSpUtil.removeKey("searchFrequencyTime");
                } else if (!TextUtils.isEmpty(nextSearchTime)) {
                    long lNextSearchTime = SearchDataUtils.parseLong(nextSearchTime, -1L);
                    long curTime = System.currentTimeMillis();
                    // 未到允许的下次请求时间时，加频控标识
                    if (curTime > 0 && lNextSearchTime > curTime) {
                        try {
                            params.put("freqControl", "1");
                        } catch (Exception e) {
                        }
                    }
                }
            }

            boolean enableAutoPlay = JDSettingUtils.isMobileVideoAutoPlay();
            params.put("isMobileVideoAutoPlay", enableAutoPlay ? "1" : "0");

            // Sent only when a previous result key exists.
            if (!TextUtils.isEmpty(lastSearchResultKey))
                params.put("multilingualWord", lastSearchResultKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A backup-keyword search sends the recommend fields and recommendPage instead of the
            // extended parameters. Empty recommend strings are left out.
            if (hasBackUp) {
                if (!TextUtils.isEmpty(recommendShow))
                    params.put("recommendShow", recommendShow);
                if (!TextUtils.isEmpty(recommendKey))
                    params.put("recommendKey", recommendKey);
                if (!TextUtils.isEmpty(adLessOrNoInfo))
                    params.put("adLessOrNoInfo", adLessOrNoInfo);

                params.put("recommendPage", String.valueOf(getFilterPresenter().currentPage));
            } else {
                fillExtendParams(params);
            }
            processRequestParams(params);
            // Round-trips the parameters through text so the request gets its own object tree.
            // Later edits to the shared requestParams cannot change what was sent.
            params = new JSONObject(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempParam != null) {
            tempParam.hasSearchReturn = false;
        }
        // Cleared before each first-page request. It is set true again by the
        // PRODUCTLIST_GET_PAGEDATA_SUCCESS event.
        if (getFilterPresenter().pageNum == 1 && productListActivity != null) {
            productListActivity.pageDataLoaded = false;
        }
        // Without a bridge, or when the activity is not an IMyActivity, nothing is sent.
        // headerChanged and isLoaded then keep their old values.
        if (bridge == null || !(activity instanceof IMyActivity))
            return;
        // Once a request goes out, showFilterPanel resets the panel and searches again instead of
        // only dismissing it.
        headerChanged = true;
        getSearchConfig().isLoaded = true;
        if (cacheState != null) {
            getSearchConfig().requestEndTime = System.currentTimeMillis();
            // The request is sent only when cacheState exists. requestEndTime is stamped at send
            // time, not when a reply arrives.
            cacheState.request(params, new JsonResultHandler(this));
        }
    }

    public final ActivityFilterEntity getActivityFilter() {
        return activityFilter;
    }

    public final void resetFilters() {
        //清空上次参数记录
        if (requestParams == null)
            return;
        // queryMode and switchTagsKey are removed only together with capsuleKey.
        if (requestParams.has("capsuleKey")) {
            requestParams.remove("capsuleKey");
            requestParams.remove("queryMode");
            requestParams.remove("switchTagsKey");
        }
        requestParams.remove("deliveryTimeFilter");
        requestParams.remove("timeServiceIds");
        requestParams.remove("shopFilterId");
        requestParams.remove("shopServiceIds");
        if (requestParams != null) {
            requestParams.remove("tiledFilterTagValue");
            requestParams.remove("pictagContent");
            requestParams.remove("tiledTagValue");
        }
        //车型
        if (requestParams != null) {
            requestParams.remove("jdCarIds");
            requestParams.remove("modelId");
            requestParams.remove("isEncrypt");
            requestParams.remove("encryptType");
            requestParams.remove("selectedModelId");
            requestParams.remove("cancelCarModel");
        }

        carModel = null;
        isCarModelCleared = true;
        if (productListActivity != null) {
            ViewUtil.setGone(productListActivity.getHeaderView());
            ViewUtil.setGone(productListActivity.getTabView());
            ViewUtil.setGone(productListActivity.getEmptyView());
            ViewUtil.setGone(productListActivity.getHotWordView());
            // In filter mode "2" the previous navigation is undone. Keys from extraParams'
            // addPrams and removeParams are removed, plus the body keys of the current and last
            // filter bars. This needs productListActivity to be non-null.
            if (TextUtils.equals("2", filterMode)) {
                //清空上次导航，包括选中标识
                JSONObject json = extraParams;
                if (json != null) {
                    JSONObject params = json.optJSONObject("addPrams");
                    SearchDataUtils.removeKeys(requestParams, params);
                    json = extraParams.optJSONObject("removeParams");
                    SearchDataUtils.removeKeys(requestParams, json);
                }
                if (filterBar != null) {
                    requestParams.remove(filterBar.filterBodyKey);
                }
                if (lastSelectedFilterBar != null) {
                    requestParams.remove(lastSelectedFilterBar.filterBodyKey);
                }
            }
        }
        // Every key held in cachedParams is removed unless the mobile config switch is on.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchTabHeaderTnParams15260") && requestParams != null && cachedParams != null) {
            try {
                Iterator<String> keys = cachedParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    requestParams.remove(key);
                }
            } catch (Exception e) {
            }
        }
        // Runs after all removals, so the helper sees the cleaned parameters.
        getFilterSelectHelper().syncParams(requestParams);
        resetFilterState();
        // Clearing these makes hasFilterChanged depend only on the filters still selected.
        carFilterCleared = false;
        brandFilterCleared = false;
        categoryFilterCleared = false;
        SearchFilterUtils.clearAllFilters(getSearchConfig());
    }

    public final String getHintKeyword() {
        String value = keyword;
        String hintKeyWord = getIntentEntity().mHintKeyWord;
        String realKeyWord = getIntentEntity().mRealKeyWord;
        return SearchViewUtils.resolveValue(value, hintKeyWord, realKeyWord);
    }

    /**
     * 取出缓存的筛选参数并重新请求，出错时忽略
     */
    public final void reloadFromCache() {
        // Unlike loadCachedParams, retryCount is left alone and exceptions from the request are
        // swallowed.
        JSONObject cachedParamsBody = SearchFilterUtils.mergeFilterParams(searchConfig);
        if (cachedParamsBody == null)
            return;
        try {
            requestParams = cachedParamsBody;
            requestSearch(cachedParamsBody, false, false);
        } catch (Exception e) {
        }
    }
}
