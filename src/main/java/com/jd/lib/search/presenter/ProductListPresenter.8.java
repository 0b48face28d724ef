package com.jd.lib.search.presenter;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.ExposureReporter;
import com.jd.lib.search.accessibility.ExposureStub;
import com.jd.lib.search.accessibility.MotionTracker;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.bridge2.BridgeController;
import com.jd.lib.search.config.SearchConfig;
import com.jd.lib.search.core.model.entity.BindCar;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.Search.HolidayWordInfo;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertContentEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.mta2.PageParamBuilder;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.navigate.SearchNavigator;
import com.jd.lib.search.productlist2.ClickRecommendManager;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.sortbar.SortHeaderView;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.unification.router.CallBackWithReturnListener;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.bmode.util.JDBModeUtils;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Presenter for the search product list. It holds the current request parameters, sort and filter
 * state, and car model selection, and builds the tracking payloads sent for the page.
 */
public class ProductListPresenter extends ViewPresenter {

    public boolean tabFilterSelected;

    public boolean carFilterCleared;
    public boolean brandFilterCleared;
    public boolean categoryFilterCleared;

    private BindCar.CarModel carModel;

    public boolean superGoodFilterSelected;

    private JSONObject requestParams;

    private InsertCardsHelper insertCardsHelper;

    public ProductListActivity listActivity;

    public boolean isFirstLoad;

    private MotionTracker motionTracker;

    private ClickRecommendManager clickRecommendManager;

    public String brandId;

    private BridgeController bridgeController;

    public String brandName;
    public String categoryName;

    public IntentEntity intentEntity;

    public ExposureReporter exposureReporter;

    private SearchFilterFragment filterFragment;

    private TNApiExecutor tnApiExecutor;

    private MiddleTagHelper middleTagHelper;

    private ProductListController filterPanel;

    public String tnSortTabName;
    public String tnSceneName;
    public String areaId;

    public String pvid;

    public String categoryId;

    /**
     * Sort state as set by onSortClick: 0 means no "sort" key in the request, 1 is the forced
     * sort, 3 and 2 are the two price directions, and -2 means a tab filter is active instead of a
     * sort.
     */
    public int sortType = 0;
    /**
     * Request key of the tab filter that onSortClick last put into requestParams. It is removed
     * before a different tab filter is added, so only one tab filter key is ever carried.
     */
    public String activeTabFilter = "";
    /**
     * Last location address id seen by requestCategoryInfo. A refresh happens only when the
     * current id differs from it.
     */
    private String locationKey = "";
    public String cachedKeyword="";
    public String addressName="";

    private boolean hasSelfFilter = false;

    public boolean isRefreshing = false;

    public int selectedPosition = -1;

    private int retryCount = 3;

    private boolean fragmentNew = false;

    public boolean isBrandChanged = false;

    private ClickLogParams filterHelper = new ClickLogParams();
    private ClickLogParams checkedFilterSet = new ClickLogParams();

    private boolean carModelDisabled = true;
    public boolean carModelApplied = false;

    private boolean reloadPending = false;

    public boolean isNetworkError = false;

    private ProductListActivity activity;

    private FloorViewCache floorViewCache;

    private SearchConfig searchConfig;

    private long startTime;

    private ExposureStub exposureStub;

    public String searchSource;
    public String channelKeyword;

    private ActivityFilterEntity activityFilter;

    public String originalKeyword;
    public String keyword;

    /**
     * Raises retryCount from its default of 3 to 4.
     */
    public final void setHeaderMode() {
        this.retryCount = 4;
    }

    public final Context getContext() {
        return activity;
    }

    public final SearchFilterFragment getFilterFragment() {
        return filterFragment;
    }

    /**
     * Never returns null. A null data gives an empty object, and an exception part-way through
     * returns whatever keys were already put.
     */
    public final JDJSONObject buildBaseTrackParams(ProductListEntity data) {
        if (data == null) {
            return new JDJSONObject();
        }
        JDJSONObject trackParams = new JDJSONObject();
        try {
            trackParams.put("keyWord", keyword);
            trackParams.put("categoryId", categoryId);
            trackParams.put("pvid", pvid);
            trackParams.put("logid", data.logid);
            trackParams.put("mtest", data.mtest);
            trackParams.put("HcCid3", categoryId);
            trackParams.put("channelName", ProductMtaReporter.valueOrDefault(getIntentEntity().channelName));
            JDJSONArray list = new JDJSONArray();
            // request_id is always a one-element array, with "-100" standing in when the response
            // has no request id.
            if (TextUtils.isEmpty(data.requestId)) {
                list.add("-100");
            } else {
                list.add(data.requestId);
            }
            trackParams.put("request_id", list);
        } catch (Exception ignored) {
        }
        return trackParams;
    }

    /**
     * Repeats the first-load request with the last stored requestParams, so any filters already
     * applied are sent again.
     */
    public final void resendFilterRequest() {
        setFirstLoadData(getSearchConfig().isFromCategory, requestParams);
    }

    /**
     * History is saved only when the searchResult AB tag is exactly "1". A null or any other value
     * skips the save.
     */
    public final void saveSearchHistoryIfEnabled(String keyword) {
        String searchSwitch = getSearchConfig().getProductList().abTags.searchResult;
        if (searchSwitch == null || !TextUtils.equals("1", searchSwitch)) {
            return;
        }
        saveSearchHistory(keyword);
    }

    /**
     * Applies or cancels a car model from a callback payload and starts a new search. Nothing
     * happens unless carModel is a non-empty object and cancelCarModel, isEncrypt and encryptType
     * are all non-empty.
     */
    public final void applyCarModel(JSONObject data){
        String cancelCarModel = data.optString("cancelCarModel");
        JSONObject carModelJson = data.optJSONObject("carModel");
        String isEncrypt = data.optString("isEncrypt");
        String encryptType = data.optString("encryptType");
        if (carModelJson == null || TextUtils.isEmpty(carModelJson.toString())) {
            return;
        }
        // Parsed before the string checks below. The result is used only if every check passes and
        // parsing gave a non-null model.
        BindCar.CarModel carModel = SearchDataUtils.parseObject(carModelJson.toString(), BindCar.CarModel.class);
        // Only "1" counts as a cancel. Any other non-empty value applies the model.
        final boolean isCancelled = TextUtils.equals(cancelCarModel, "1");
        if (TextUtils.isEmpty(cancelCarModel)) {
            return;
        }
        if (TextUtils.isEmpty(isEncrypt)) {
            return;
        }
        if (TextUtils.isEmpty(encryptType)) {
            return;
        }
        if (carModel != null) {
            listActivity.scrollToPosition(0);
            getSearchParams();
            requestParams = cleanRequestParams(requestParams);
            clearPromotionData();

            // 车型筛选执行时，一律视为清除“送达时效筛选”
            requestParams.remove("deliveryTimeFilter");
            requestParams.remove("timeServiceIds");
            carFilterCleared = false;
            brandFilterCleared = false;
            categoryFilterCleared = false;

            // All other filters are cleared first, so the new search carries only the car model
            // parameters plus what cleanRequestParams kept.
            SearchFilterUtils.clearAllFilters(getSearchConfig());
            resetSearchState();

            if (this.listActivity != null) {
                listActivity.resetFilterViews();
            }

            try {
                // A cancel still sends selectedModelId, so the request can tell which model was
                // dropped. An apply removes any earlier cancel flag, so the two never travel
                // together.
                if (isCancelled) {
                    requestParams.remove("jdCarIds");
                    requestParams.remove("modelId");
                    requestParams.remove("isEncrypt");
                    requestParams.remove("encryptType");
                    requestParams.put("selectedModelId", carModel.modelId);
                    requestParams.put("cancelCarModel", "1");
                } else {
                    requestParams.put("jdCarIds", carModel.jdCarIds);
                    requestParams.put("modelId", carModel.modelId);
                    requestParams.put("isEncrypt", isEncrypt);
                    requestParams.put("encryptType", encryptType);
                    requestParams.put("selectedModelId", carModel.modelId);
                    requestParams.remove("cancelCarModel");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field carModel still holds the previous model while this search starts. It is
            // replaced only in the block below.
            startNewSearch();
        }
        if (carModel != null) {
            // Stored model keeps a decoded id. isEncrypt "1" tells decryptParam the id is
            // encrypted.
            carModel.modelIdDecode = SearchViewUtils.decryptParam(carModel.modelId, TextUtils.equals("1", isEncrypt));
            this.carModel = carModel;
            carModelDisabled = false;
        }
    }

    /**
     * The channel name is passed as the history suffix only when isNewHistory is "1". Otherwise an
     * empty suffix is used.
     */
    public final void saveSearchHistory(String keyword){
        SearchHistory searchHistory = new SearchHistory(keyword);
        String appendSuffix = TextUtils.equals("1", getIntentEntity().isNewHistory) ? getIntentEntity().channelName : "";
        SearchDataUtils.saveSearchHistory(searchHistory,appendSuffix);
    }

    /**
     * Skipped on converge pages and when no activity is attached.
     */
    public final void recordBrowse(boolean refresh) {
        if (listActivity != null && !getIntentEntity().isConvergePage()) {
            getBrowseReporter().report(listActivity.getApplicationContext(), pvid, refresh, getIntentEntity(), searchConfig);
        }
    }

    /**
     * Returns "-100" when no tab is selected or the selected tab has an empty name.
     */
    public final String getSelectedTabName() {
        String tabName;
        if (getFilterSelectHelper().getSortTab() != null && getFilterSelectHelper().getSortTab().getSelectedTab() != null) {
            tabName = getFilterSelectHelper().getSortTab().getSelectedTab().getTabName();
        } else {
            tabName = null;
        }
        return TextUtils.isEmpty(tabName) ? "-100" : tabName;
    }

    /**
     * The inserted card's range is used only when the current filter has neither price min nor
     * max. A price the user already chose is kept, but a new search runs either way. Does nothing
     * if either argument is null.
     */
    public final void applyInsertedPriceFilter(WareInfoBean bean, PriceInsertContentEntity priceEntity) {
        if (bean != null && priceEntity != null) {
            JSONObject filterParams = SearchFilterUtils.buildFilterParams(searchConfig);
            JSONObject price = filterParams.optJSONObject("price");
            if (price == null
                    || TextUtils.isEmpty(price.optString("max")) && TextUtils.isEmpty(price.optString("min"))) {
                try {
                    JSONObject insertedPrice = new JSONObject();
                    insertedPrice.put("max", priceEntity.max);
                    insertedPrice.put("min", priceEntity.min);
                    insertedPrice.put("priceData", bean.getPriceData());
                    filterParams.put("price", insertedPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resetSearchState();
            // Stored so later sort clicks and resendFilterRequest build on this filter.
            requestParams = filterParams;
            requestSearch(filterParams, false, false);
        }
    }

    /**
     * Sends the page-view event. Field values are read into locals first, and nothing is sent if
     * there is no intent entity.
     */
    public final void trackSearchSource(String searchWord, String shopId) {
        ProductListActivity context = activity;
        IntentEntity intentEntity = getIntentEntity();
        JSONObject jsonObject = requestParams;
        String keyword = this.keyword;
        String abTags = getIntentEntity().tipVersion;
        String searchSource = this.searchSource;

        if (intentEntity == null) {
            return;
        }
        JSONObject pageParamJson = new JSONObject();
        try {
            // With both category id and name present, only the category fields are sent. All
            // keyword and source fields below are omitted.
            if (!TextUtils.isEmpty(intentEntity.catelogyId) && !TextUtils.isEmpty(intentEntity.catelogyName)) {
                pageParamJson.put("categoryID", intentEntity.catelogyId);
                pageParamJson.put("categoryName", intentEntity.catelogyName);
            } else {
                String biInfo = "-100";
                // The stored sourceValue is used only for a non-channel search whose requested
                // keyword equals searchWord. Otherwise biinfo stays "-100".
                if (jsonObject != null && TextUtils.isEmpty(intentEntity.channelName) && jsonObject.has("keyword") && (!jsonObject.has("keyword")
                        || jsonObject.optString("keyword").equals(searchWord))) {
                    biInfo = CommonUtil.getJdSharedPreferences().getString("sourceValue", "-100");
                }
                pageParamJson.put("biinfo", biInfo);
                if (!TextUtils.isEmpty(keyword)) {
                    pageParamJson.put("SearchKey", keyword);
                }
                pageParamJson.put("searchSource", ProductMtaReporter.valueOrDefault(searchSource));
                pageParamJson.put("AB", ProductMtaReporter.valueOrDefault(abTags));
                pageParamJson.put("channelName", ProductMtaReporter.valueOrDefault(intentEntity.channelName));
                pageParamJson.put("caller", ProductMtaReporter.valueOrDefault(intentEntity.caller));

                // isIcon is reported only in mode "0". It is 1 when the keyword is a key of the
                // holiday word map.
                if (TextUtils.equals(JDBModeUtils.getCurrentMode(), "0")) {
                    HashMap<String, String> holidayMap = HolidayWordInfo.generateHolidayWordMap();
                    boolean isIcon = false;
                    if (!TextUtils.isEmpty(keyword) && holidayMap != null && !holidayMap.isEmpty() && holidayMap.containsKey(keyword)) {
                        isIcon = true;
                    }
                    pageParamJson.put("isIcon", isIcon ? 1 : 0);
                }
                pageParamJson.put("isVsearch", intentEntity.isVoice == 1 ? "1" : "0");
                pageParamJson.put("sourcePage", ProductMtaReporter.valueOrDefault(intentEntity.sourcePage));
            }
        } catch (Exception ignored) {
        }

        SearchMtaParams mtaParams = new SearchMtaParams();
        mtaParams.spmA = "a0002";
        mtaParams.spmB = "b000004";
        mtaParams.pageId = "Search_ProductList";
        mtaParams.shopId = shopId;
        mtaParams.pageParam = pageParamJson.toString();
        ProductMtaReporter.sendPvData(context, context, mtaParams);
    }

    @Nullable
    public final SortConfigEntity.SingleSortEntity getCurrentSortEntity() {
        return getFilterSelectHelper().getTabHelper().getSelectedSort();
    }

    /**
     * The elapsed time is computed separately for the JSON and for eventparam. The two can differ
     * by the milliseconds between the calls.
     */
    public final void trackStayTime(long startTime) {
        JSONObject params = getDefaultParams();
        try {
            params.put("channelName", ProductMtaReporter.valueOrDefault(getIntentEntity().channelName));
            params.put("stayTime", String.valueOf(System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SearchMtaParams param = new SearchMtaParams();
        param.pageId = "Search_ProductList";
        param.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        param.eventId = "Searchlist_StayTime_Expo";
        param.eventparam = ProductMtaReporter.joinWithUnderscore(categoryId, String.valueOf(System.currentTimeMillis() - startTime), String.valueOf(getIntentEntity().isVoice));
        param.jsonParam = params.toString();
        ProductMtaReporter.sendExposure(activity, param);
    }

    /**
     * Returns the selected tab name, with the scene appended as "tab#scene" on empty-result pages.
     * The result is never empty: "-100" is the last fallback.
     */
    public final String getTabNameForTrack() {
        String tabName;
        if (getFilterSelectHelper().getSortTab() != null && getFilterSelectHelper().getSortTab().getSelectedTab() != null) {
            tabName = getFilterSelectHelper().getSortTab().getSelectedTab().getTabName();
            if (getSearchConfig().isSearchEmpty && getFilterPresenter2().getSceneBar() != null
                    && getFilterPresenter2().getSceneBar().getSelectedScene() != null) {
                String sceneName = getFilterPresenter2().getSceneBar().getSelectedScene().getSceneName();
                if (!TextUtils.isEmpty(sceneName)) {
                    tabName = tabName + "#" + sceneName;
                }
            }
        } else {
            tabName = null;
        }
        boolean empty = TextUtils.isEmpty(tabName);
        String defaultName = "-100";
        // fall back to the stored tab and scene names unless the switch turns this off
        if (empty && !SearchPageUtils.isSwitchOn("switchSearchGetSceneCortNameFromTnDegrade15300")) {
            tabName = tnSortTabName;
            if (tabName == null) {
                tabName = "";
            }
            if (!TextUtils.isEmpty(tnSceneName)) {
                tabName = tabName + "#" + tnSceneName;
            }
            if (TextUtils.isEmpty(tabName)) {
                tabName = "-100";
            }
        }
        return !TextUtils.isEmpty(tabName) ? tabName : defaultName;
    }

    /**
     * Handles a sort bar click and returns the resulting sortType. Every click resets page to "1",
     * removes solidifyTab and marks the sort as changed, even when it returns early without a
     * request.
     */
    public final int onSortClick(SortConfigEntity.SingleSortEntity entity, int position) {
        String defaultFilterValue = "1";
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        // sortBody values that cannot be parsed become -1.
        int sortValue = SearchDataUtils.parseInt(-1, entity.sortBody);
        getSearchConfig().setSortChanged(true);
        try {
            requestParams.put("page", "1");
            String type = entity.type;
            requestParams.remove("solidifyTab");
            if (TextUtils.equals(type, "1")) {
                String sortKind = entity.sortType;
                if (TextUtils.equals(sortKind, "1")) {
                    int currentSort = this.sortType;
                    // Clicking the sort that is already active sends no request.
                    if (sortValue == currentSort) {
                        return currentSort;
                    }
                    this.sortType = sortValue;
                    if (sortValue == 0) {
                        requestParams.remove("sort");
                    } else {
                        SearchPageUtils.putSort(requestParams, sortValue);
                    }
                    ((SortHeaderView) getListHeader()).setSortType(this.sortType);
                    reportSortClick(position, entity, "0");
                } else if (TextUtils.equals(sortKind, "2")) {
                    int currentSort = this.sortType;
                    // This kind always maps to sort 1. It is a no-op when 1 is already active.
                    if (currentSort == 1) {
                        return currentSort;
                    }
                    this.sortType = 1;
                    SearchPageUtils.putSort(requestParams, 1);
                    ((SortHeaderView) getListHeader()).setSortName(entity.name);
                    reportSortClick(position, entity, "0");
                } else if (TextUtils.equals(sortKind, "3")) {
                    // price sort toggles between its two directions
                    if (this.sortType == 3) {
                        this.sortType = 2;
                        ((SortHeaderView) getListHeader()).setPriceSortState(2);
                        reportSortClick(position, entity, "2");
                    } else {
                        this.sortType = 3;
                        ((SortHeaderView) getListHeader()).setPriceSortState(1);
                        reportSortClick(position, entity, "1");
                    }
                    SearchPageUtils.putSort(requestParams, this.sortType);
                }
                // Any plain sort click drops the super-good tab state.
                superGoodFilterSelected = false;
                requestSearch(requestParams, false, false);
            } else if (TextUtils.equals(type, "4")) {
                // Tab filters replace sorting. The sort key is removed below and sortType becomes
                // -2.
                this.sortType = -2;
                reportSortClick(position, entity, "0");
                // Hidden-request tabs only report the click. No filter params change and no search
                // runs.
                if (entity.isHideRequest) {
                    return this.sortType;
                }
                if (!TextUtils.isEmpty(entity.solidifyTab)) {
                    requestParams.put("solidifyTab", entity.solidifyTab);
                }
                requestParams.remove("sort");
                if (TextUtils.equals("superGoodFilter", entity.tabFilter)) {
                    superGoodFilterSelected = true;
                }
                // Removes the previous tab filter key before adding the new one, so switching tabs
                // never leaves two filters in the request.
                if (!TextUtils.isEmpty(activeTabFilter)) {
                    requestParams.remove(activeTabFilter);
                }
                if (!TextUtils.isEmpty(entity.tabFilter)) {
                    tabFilterSelected = true;
                    // A tab filter without its own value is sent as "1".
                    String filterValue = !TextUtils.isEmpty(entity.tabFilterVal) ? entity.tabFilterVal : defaultFilterValue;
                    requestParams.put(entity.tabFilter, filterValue);
                    String tabFilter = entity.tabFilter;
                    if (!TextUtils.isEmpty(tabFilter)) {
                        activeTabFilter = tabFilter;
                    }
                } else {
                    tabFilterSelected = false;
                    if (!TextUtils.isEmpty(activeTabFilter)) {
                        clearTabFilter();
                    }
                }
                resetSearchState();
                requestSearch(requestParams, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.sortType;
    }

    public final void setActivityFilterClicked(boolean clicked) {
        if (this.activityFilter != null) {
            activityFilter.hasClicked = clicked;
        }
    }

    /**
     * On empty-result pages this gives the selected scene name, otherwise the selected tab name.
     * Returns null when neither is selected.
     */
    public final String getTopCategoryId() {
        if (getSearchConfig().isSearchEmpty) {
            if (getFilterPresenter2().getSceneBar() != null && getFilterPresenter2().getSceneBar().getSelectedScene() != null) {
                return getFilterPresenter2().getSceneBar().getSelectedScene().getSceneName();
            }
        } else {
            if (getFilterSelectHelper().getSortTab() != null && getFilterSelectHelper().getSortTab().getSelectedTab() != null) {
                return getFilterSelectHelper().getSortTab().getSelectedTab().getTabName();
            }
        }
        return null;
    }

    /**
     * Restores a saved car model without starting a search. Unlike applyCarModel, only isEncrypt
     * has to be present.
     */
    public final void restoreCarModel(JSONObject data){
        if (data == null) {
            return;
        }
        JSONObject carModelJson = data.optJSONObject("carModel");
        String isEncrypt = data.optString("isEncrypt");
        if (carModelJson != null && !TextUtils.isEmpty(carModelJson.toString())) {
            BindCar.CarModel carModel = SearchDataUtils.parseObject(carModelJson.toString(), BindCar.CarModel.class);
            if (TextUtils.isEmpty(isEncrypt)) {
                return;
            }
            if (carModel != null) {
                carModel.modelIdDecode = SearchViewUtils.decryptParam(carModel.modelId, TextUtils.equals("1", isEncrypt));
                this.carModel = carModel;
                carModelDisabled = false;
            }
        }
    }

    /**
     * Request and log ids are kept per source. pvid is taken from logid only when source is 1.
     */
    public final void fillRequestStats(ProductListEntity data, int source) {
        if (data == null) {
            return;
        }

        if (filterHelper == null) {
            filterHelper = new ClickLogParams();
        }
        filterHelper.setKeyWord(keyword);
        filterHelper.setMtest(data.mtest);
        filterHelper.setCategoryId(data.HcCid3);
        filterHelper.putRequestId(source, data.requestId);
        filterHelper.putLogId(source, data.logid);

        if (intentEntity != null) {
            filterHelper.setCaller(intentEntity.caller);
            filterHelper.setChannelName(intentEntity.channelName);
        }
        if (source == 1) {
            filterHelper.setPvid(data.logid);
        }
    }

    /**
     * Created lazily on first use. Later calls return the same controller.
     */
    public final ProductListController getFilterPresenter() {
        if (this.filterPanel == null) {
            this.filterPanel = new ProductListController(
                    this.activity, this, (ProductListView) this.getUI());
        }
        return this.filterPanel;
    }

    public final void requestCategoryInfo(JSONObject selectedItem) {
        JDJSONObject params = new JDJSONObject();
        params.put("type", 1);
        String categoryId = selectedItem.optString("cat3Id");
        final String switchArea = selectedItem.optString("switchArea");
        // A missing or non-numeric cat3Id is sent as cid3 0.
        params.put("cid3", SearchDataUtils.parseLong(categoryId, 0L));
        SearchNavigator.openAddressView(listActivity, params, new CallBackWithReturnListener() {
            @Override
            public void onComplete(Object o) {
                // Refreshes only when the address actually changed and the item allows area
                // switching. locationKey is updated first, so a repeated callback with the same
                // address does not refresh again.
                if (!TextUtils.equals(ProductListPresenter.this.locationKey, SearchPageUtils.getLocationAddressId()) && TextUtils.equals(switchArea, "1")) {
                    ProductListPresenter.this.locationKey = SearchPageUtils.getLocationAddressId();
                    ProductListPresenter.this.refreshRequest();
                }
            }

            @Override
            public void onError(int i) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    /**
     * Same base fields as buildBaseTrackParams plus product and page details. A null argument
     * gives an empty object.
     */
    public final JDJSONObject buildWareTrackParams(ProductListEntity data, WareInfoBean wareInfo) {
        if (data == null || wareInfo == null) {
            return new JDJSONObject();
        }
        JDJSONObject trackParams = new JDJSONObject();
        try {
            trackParams.put("keyWord", keyword);
            trackParams.put("categoryId", categoryId);
            trackParams.put("pvid", pvid);
            trackParams.put("logid", data.logid);
            trackParams.put("mtest", data.mtest);
            // Calling getFilterPresenter here creates the controller if it does not exist yet.
            trackParams.put("pageNo", String.valueOf(getFilterPresenter().currentPageNum));
            trackParams.put("index", String.valueOf(wareInfo.postion));
            trackParams.put("HcCid3", categoryId);
            trackParams.put("skuId", String.valueOf(wareInfo.wareId));
            trackParams.put("channelName", ProductMtaReporter.valueOrDefault(getIntentEntity().channelName));
            JDJSONArray list = new JDJSONArray();
            if (TextUtils.isEmpty(data.requestId)) {
                list.add("-100");
            } else {
                list.add(data.requestId);
            }
            trackParams.put("request_id", list);
            trackParams.put("areaId", areaId);
            trackParams.put("outUet", data.uet);
            trackParams.put("caller", getIntentEntity().caller);

            JSONObject searchParams = getSearchParams();
            // A missing sort key reports "0", matching onSortClick, which removes the key for sort
            // 0.
            trackParams.put("sortType", searchParams.optString("sort", "0"));
            trackParams.put("tabName", ProductMtaReporter.valueOrDefault(getTabNameForTrack()));
            trackParams.put("searchSource", ProductMtaReporter.valueOrDefault(searchSource));
            trackParams.put("deviceId", CommonUtil.getJdSharedPreferences().getString("searchDeviceId", ""));
            String pageParam = PageParamBuilder.build(activity, cachedKeyword);
            trackParams.put("pageParam", pageParam);
            if (getSearchConfig().paramJson != null) {
                trackParams.put("abTags", getSearchConfig().paramJson);
            }
        } catch (Exception ignored) {
        }
        return trackParams;
    }
}
