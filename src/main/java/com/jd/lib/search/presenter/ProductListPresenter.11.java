package com.jd.lib.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.accessibility.DepthBrowseTracker;
import com.jd.lib.search.accessibility.ExposureReporter;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.base.BaseSearchPresenter;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.store.ResultHolder;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.sort.StateViewController;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.lib.un.utils.UnAndroidUtils;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.sdk.utils.DPIUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class ProductListPresenter extends BaseSearchPresenter {

    public ProductListActivity activity;//上下文
    public ProductListLoader bridge;
    private SearchFilterState searchConfig;
    public ProductTempParamEntity tempParam;

    public String lastSearchWord;
    public String keyword;
    public String keyword2;
    public String eventMessage;
    public String areaId;
    public String hotTagTitle;
    public String filterTab;
    public String pageTag;
    public String pageSource;
    public String pageExtra;
    public JSONObject extraParams;
    public JSONObject pageExtraParams;
    public boolean pageFlag;
    public String pageEntrance;
    /**
     * "0" by default; applyFilterChange switches it to "2" when filters are added.
     */
    public String filterSource = "0";
    private String filterPoint = "";
    public boolean hasNextPage = true;
    public ChannelType channelType;
    private HashMap<String, UnifiedFilter> expandFilterMap = new HashMap<>();
    private boolean hasSelfFilter = false;
    private JDHandler uiHandler = new JDHandler();

    private int retryCount = 3;

    public ExposureReporter filterCallback;
    public SearchRequest filterHost;
    private com.jd.lib.search.tn2.TNApiExecutor apiHelper;
    private ActivityFilterEntity activityFilter;
    private boolean carFilterCleared = false;
    public boolean carModelApplied = false;
    private JSONObject requestParams;
    private ProductListSortPresenter filterBarView;
    private SceneSortPresenter dynamicFilterHelper;
    private StateViewController listLoader;
    private com.jd.lib.search.mta.ProductListMtaReporter renderer;
    private DepthBrowseTracker activityHelper;
    private ProductListController filterPanel;
    private SearchFilterFragment searchFilterFragment;
    private boolean isFirstLoad = true;
    public boolean headerChanged = false;
    public boolean canLoadMore = true;
    private com.jd.lib.search.mta2.ClickLogParams filterHelper = new com.jd.lib.search.mta2.ClickLogParams();
    private com.jd.lib.search.mta2.ClickLogParams checkedFilterSet = new com.jd.lib.search.mta2.ClickLogParams();
    public boolean isBrandChanged = false;
    private boolean isEmptyResult = false;
    private boolean isNoResult = false;

    private MiddleTagHelper filterController;

    private FloorViewCache clickHandler;

    public FloorViewCache flowStateHolder;


    public final void clearPromotionData() {
        if (activityFilter != null) {
            activityFilter.clearPromotionData();
        }
        if (requestParams != null) {
            requestParams.remove("promotionID");
            requestParams.remove("promType");
        }
    }

    public final com.jd.lib.search.mta2.ClickLogParams getCheckedFilterSet() {
        return checkedFilterSet;
    }

    /**
     * Sets both empty-result flags to the same value before requesting.
     */
    public final void setFirstLoadData(boolean emptyFlag, JSONObject paramEntity) {
        this.isEmptyResult = emptyFlag;
        this.isNoResult = emptyFlag;
        requestSearch(paramEntity, false, false);
    }

    /**
     * Strips per-search filter keys before a new search. A non-null input is changed and returned
     * as the same object; null yields a new empty object.
     */
    public final JSONObject cleanRequestParams(JSONObject jsonObject) {
        JSONObject params = jsonObject;
        if (params != null) {
            try {
                params.put("filterServiceIds", "1468131091");
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.remove("expandName");
            params.remove("expressionKey");
            params.remove("price");
            params.remove("starlevel");
            params.remove("discount");
            params.remove("package");
            params.remove("publishers");
            params.remove("media");
            params.remove("packstate");
        } else {
            params = new JSONObject();
        }

        SearchFilterState searchFilterState = searchConfig;
        if (searchFilterState.getConfiguredFilterGroup() != null
                && searchFilterState.getConfiguredFilterGroup().getConfiguredFilters() != null) {
            List<ConfiguredFilter> configuredFilterList = searchFilterState.getConfiguredFilterGroup().getConfiguredFilters();
            if (configuredFilterList != null && configuredFilterList.size() > 0) {
                for (ConfiguredFilter item : configuredFilterList) {
                    // The stock filter is the only configured filter whose key survives.
                    if (!TextUtils.equals(item.bodyKey, "stock")) {
                        requestParams.remove(item.bodyKey);
                    }
                }
            }
        }

        DeliveryTimeMergeFilterEntity mergeFilter = searchFilterState.deliveryTimeMergeFilter;
        if (mergeFilter != null && !SearchDataUtils.isEmpty(mergeFilter.mergeFilterList)) {
            for (DeliveryTimeMergeFilterEntity.MergeFilterListItem filterItem : searchFilterState.deliveryTimeMergeFilter.mergeFilterList) {
                // stops at the first missing or invalid item
                if (filterItem == null || !filterItem.checkValid()) {
                    break;
                }
                getSearchParams().remove(filterItem.bodyKey);
            }
        }

        params.remove("cid");
        params.remove("filed");

        // globalPurchaseFilter is kept only for channel searches.
        if (!getIntentEntity().isChannelSearch()) {
            params.remove("globalPurchaseFilter");
        }

        return params;
    }

    /**
     * Adjusts the outgoing page params. A null result does nothing. An exception stops the
     * remaining steps and leaves the edits made so far.
     */
    public final void applyPageParams(final boolean start, JSONObject result) {
        if (result == null) {
            return;
        }
        try {
            // isFirstLoad is read here before it is cleared below. The first request therefore
            // keeps recommendSkuId, and a later return to page 1 drops it.
            if (!this.isFirstLoad && getFilterPresenter().currentPageNum == 1) {
                getIntentEntity().mRecommendSkuId = null;
                result.remove("recommendSkuId");
            }

            JSONObject pageParams = SearchPageUtils.buildPageParams(result, activityFilter, getIntentEntity(), hasNextPage, tempParam, searchConfig);
            if (pageParams.has("keyword")) {
                hotTagTitle = pageParams.optString("keyword");
            }

            SearchPageUtils.appendPageParams(pageParams, getIntentEntity(), start, searchConfig);

            pageEntrance = pageParams.optString("pageEntrance");

            // hasSelfFilter is one-shot when self=1 is absent: qpExclude is added and the flag is
            // cleared. When self=1 is present, the flag stays set.
            if (hasSelfFilter) {
                if (pageParams.has("self") && TextUtils.equals(pageParams.optString("self"), "1")) {
                    //包含自营，则取消排外
                } else {
                    pageParams.put("qpExclude", "64");
                    hasSelfFilter = false;
                }
            }
            // first_search is always removed, so only the first call after construction sends "1".
            pageParams.remove("first_search");
            if (this.isFirstLoad) {
                pageParams.put("first_search", "1");
                this.isFirstLoad = false;
            }
            if (!TextUtils.isEmpty(getIntentEntity().mRecommendSkuId)) {
                requestParams.put("recommendSkuId", getIntentEntity().mRecommendSkuId);
            }
            if (hasFilterChanged()) {
                pageParams.put("filterVal", "1");
            } else {
                pageParams.remove("filterVal");
            }
            pageParams.put("attrRet", "0");

            // On a foldable, the screen counts as large whenever it is not in split mode.
            // Otherwise it depends on the window size bucket being above 0.
            boolean isLargeScreen = activity != null && (UnAndroidUtils.isFoldScreen() ? !UnAndroidUtils.isInSplitMode(activity) : DPIUtil.getWindowSizeByWidth(activity) > 0);
            if (isLargeScreen) {
                pageParams.put("showLargeScreen", "1");
            } else {
                pageParams.remove("showLargeScreen");
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * The channel is stored even without an intent entity, but the switch and the keyword search
     * run only when one exists. The hint-matching flag is turned off before searching.
     */
    public final void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
        if (getIntentEntity() != null) {
            switchChannel(channelType);
            getIntentEntity().isNeedMatchHint = false;
            searchByKeyword(keyword, false, true, true);
        }
        // The adapter is cast to the MTA reporter. An empty object stands in when the activity or
        // its page params are missing.
        com.jd.lib.search.tracker.ExposureTracker exposureTracker = getAdapter();
        if (exposureTracker != null) {
            JDJSONObject pageParams = activity == null ? null : activity.getMtaPageParams();
            ((com.jd.lib.search.mta.ProductListMtaReporter) exposureTracker).reportChannelSwitch(
                    pageParams == null ? new JDJSONObject() : pageParams, keyword);
        }
    }

    /**
     * data must be non-null, because length() is called on it. An empty object does nothing. The
     * object is stored in extraParams so that applyFilterValue can undo it later.
     */
    public final void applyFilterChange(JSONObject data) {
        if (data.length() == 0) {
            return;
        }
        this.extraParams = data;
        JSONObject delParams = data.optJSONObject("removeParams");
        // Removals are applied before additions, so a key present in both ends up with the added
        // value.
        if (delParams != null) {
            SearchDataUtils.removeParams(requestParams, delParams);
        }
        JSONObject addParams = data.optJSONObject("addPrams");
        // Uses the key "addPrams" exactly as applyFilterValue writes and reads it. filterSource
        // becomes "2" when something is added; otherwise filterPoint is cleared and filterSource
        // is "0".
        if (addParams != null && addParams.length() > 0) {
            SearchDataUtils.addParams(requestParams, addParams);
            filterPoint = data.optString("filterPoint");
            filterSource = "2";
        } else {
            filterPoint = "";
            filterSource = "0";
        }
        requestSearch(requestParams, false, false);
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void cancelPendingTasks() {
        if (this.clickHandler != null) {
            this.clickHandler.cancel();
        }
        if (flowStateHolder != null) {
            flowStateHolder.clear();
        }
    }

    /**
     * Replaces requestParams entirely with params built from the current filter state. If nothing
     * can be built, the current params stay and no search is made.
     */
    public final void applyFilterOut(FilterOutEntity filterOut) {
        if (filterOut == null) {
            return;
        }
        JSONObject outParams = SearchFilterUtils.buildFilterOutParams(searchConfig);
        if (outParams == null) {
            return;
        }
        requestParams = outParams;
        requestSearch(requestParams, false, false);
    }

    /**
     * Returns the display name of the first checked JSDVIPWareFilter item whose value is "1". An
     * empty showName falls back to a fixed label. Returns null when there is no such item.
     */
    public final String getSameCityDeliveryName() {
        SearchFilterState param = searchConfig;
        if (param == null || param.getConfiguredFilterGroup() == null
                || param.getConfiguredFilterGroup().getConfiguredFilters() == null) {
            return null;
        }

        List<ConfiguredFilter> configuredFilterList = param.getConfiguredFilterGroup().getConfiguredFilters();
        if (configuredFilterList == null || configuredFilterList.size() <= 0) {
            return null;
        }
        ConfiguredFilter deliveryItem = null;
        for (ConfiguredFilter item : configuredFilterList) {
            if (item.isChecked()
                    && TextUtils.equals(item.bodyKey, "JSDVIPWareFilter")
                    && TextUtils.equals(item.bodyValue, "1")) {
                deliveryItem = item;
                break;
            }
        }
        if (deliveryItem == null) {
            return null;
        }
        return TextUtils.isEmpty(deliveryItem.showName) ? "同城速配" : deliveryItem.showName;
    }

    /**
     * Order matters: the search state is reset and the loader released before the filter state is
     * cleared and references are dropped.
     */
    protected final void releaseResources() {
        resetSearchState(true, true);
        tempParam = null;

        if (bridge != null) {
            bridge.release();
        }
        if (searchConfig != null) {
            searchConfig.clearState(-1);
        }
        if (bridge != null) {
            bridge = null;
        }
        if (filterHost != null) {
            filterHost.release();
            filterHost = null;
        }

        if (uiHandler != null) {
            // Drops pending runnables, such as the delayed finish. With uiHandler null, postToUi
            // and postToUiDelayed become no-ops.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (filterBarView != null) {
            filterBarView = null;
        }
        if (dynamicFilterHelper != null) {
            dynamicFilterHelper = null;
        }
        if (listLoader != null) {
            listLoader = null;
        }
        if (renderer != null) {
            renderer = null;
        }
        if (activityHelper != null) {
            activityHelper.release();
            activityHelper = null;
        }
        if (filterPanel != null) {
            filterPanel.destroy();
            filterPanel = null;
        }
    }

    /**
     * Replaces the previously applied extra filter with a single key/value pair. The earlier added
     * and removed keys are taken out of requestParams first. The result goes through
     * applyFilterChange, which replaces extraParams and sets filterSource to "2". An empty
     * filterBodyKey does nothing.
     */
    public final void applyFilterValue(JDJSONObject extInfoMap) {
        if (extInfoMap == null) {
            return;
        }
        String key = extInfoMap.optString("filterBodyKey");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String value = extInfoMap.optString("filterValue");
        if (this.extraParams != null) {
            JSONObject addParams = this.extraParams.optJSONObject("addPrams");
            SearchDataUtils.removeParams(requestParams, addParams);

            JSONObject delParams = this.extraParams.optJSONObject("removeParams");
            SearchDataUtils.removeParams(requestParams, delParams);
        }

        JSONObject result = new JSONObject();
        try {
            JSONObject addPrams = new JSONObject();
            addPrams.put(key, value);
            result.put("addPrams", addPrams);
            result.put("filterPoint", extInfoMap.optString("filterPoint"));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        applyFilterChange(result);
    }

    /**
     * Created lazily; after releaseResources nulls it, the next call creates a new instance.
     */
    public final StateViewController getListLoader() {
        if (listLoader == null) {
            listLoader = new StateViewController(activity, this);
        }
        return listLoader;
    }

    public final void markEmptyAndRequest(JSONObject paramEntity) {
        this.isEmptyResult = true;
        requestSearch(paramEntity, false, false);
    }

    /**
     * Opens the configured activity page when the keyword matches an entry of "activityList".
     */
    public final boolean handleActivityKey(String activityKey) {
        if (TextUtils.isEmpty(activityKey)) {
            return false;
        }
        try {
            JDJSONObject dataResult = ResultHolder.getInstance().getResult();
            if (dataResult == null) {
                return false;
            }
            JDJSONArray formInfo = dataResult.getJSONArray("activityList");
            if (formInfo == null || formInfo.isEmpty()) {
                ((com.jd.lib.search.mta.ProductListMtaReporter) getAdapter()).reportKeyWordExpo(activityKey, false);
                return false;
            }
            for (Object item : formInfo) {
                if (!(item instanceof JDJSONObject)) {
                    continue;
                }
                String key = ((JDJSONObject) item).getString("key");
                String url = ((JDJSONObject) item).getString("value");
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
                    continue;
                }
                // Only the incoming keyword is trimmed; the stored key must already match it
                // exactly. The first matching entry wins.
                if (TextUtils.equals(activityKey.trim(), key)) {
                    ((com.jd.lib.search.mta.ProductListMtaReporter) getAdapter()).reportKeyWordExpo(activityKey, true);
                    SearchJumpUtil.jumpTo(activity, url);
                    // The finish is delayed 300 ms so the target page starts before this one
                    // closes. After releaseResources the handler is gone, so the finish never
                    // runs.
                    postToUiDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity current = ProductListPresenter.this.activity;
                            if (current != null) {
                                current.finish();
                            }
                        }
                    }, 300);
                    return true;
                }
            }
        } catch (Exception e) {
            ((com.jd.lib.search.mta.ProductListMtaReporter) getAdapter()).reportKeyWordExpo(activityKey, false);
            return false;
        }
        ((com.jd.lib.search.mta.ProductListMtaReporter) getAdapter()).reportKeyWordExpo(activityKey, false);
        return false;
    }

    /**
     * Build page status for new tracker
     */
    public final JDJSONObject buildPageStatus() {
        // Extends the object returned by getParamsAt(1) with a pageStatus block. Every flag is the
        // string "1" or "0".
        JDJSONObject params = getParamsAt(1);
        JDJSONObject pageStatus = new JDJSONObject();

        boolean isNavLight = activity.isNavLight();

        pageStatus.put("isDoubleLayer", "0");  // Default not double layer
        pageStatus.put("isImmersion", "0"); // Default not immersion
        pageStatus.put("isDoubleLayerOpen", "0");  // Default not double layer open

        pageStatus.put("tabBarIsInNavBar", activity != null && activity.tabBarInNavBar ? "1" : "0");

        pageStatus.put("isSkinLight", ThemeLayoutHelper.isLightModeForSearch() ? "1" : "0");  // Skin mode

        pageStatus.put("isNavLight", isNavLight ? "1" : "0"); // Navigation bar color mode

        // "1" when the search config reports sort-filtered.
        pageStatus.put("sceneTabIsTop", !getSearchConfig().isSortFiltered() ? "0" : "1");

        params.put("pageStatus", pageStatus);
        params.put("autoSelectTab", getFilterSelectHelper().autoSelectTabType);

        return params;
    }

    /**
     * Merges server filter data into the current state. Configured filters keep the server order:
     * a local item with the same bodyKey replaces the server entry in place, and local items the
     * server no longer sends are appended. Checked server items are written into requestParams.
     */
    public final void updateFilters(JDJSONObject object) {
        if (object == null) {
            return;
        }
        // 筛选项
        JDJSONArray configuredFilters = object.optJSONArray("configuredFilters");
        SearchFilterState v = searchConfig;
        if (v != null && configuredFilters != null) {
            try {
                String json = configuredFilters.toString();
                List<ConfiguredFilter> filterServerList = SearchDataUtils.parseArray(json, ConfiguredFilter.class);
                List<ConfiguredFilter> filterLocalList = v.getConfiguredFilterGroup() != null
                        && v.getConfiguredFilterGroup().getConfiguredFilters() != null
                        ? v.getConfiguredFilterGroup().getConfiguredFilters() : new ArrayList<ConfiguredFilter>();

                if (!SearchDataUtils.isEmpty(filterServerList)) {
                    List<ConfiguredFilter> configFilterList = new ArrayList<>(filterServerList);
                    for (ConfiguredFilter localItem : filterLocalList) {
                        if (localItem == null) {
                            continue;
                        }
                        boolean hasContain = false;
                        for (ConfiguredFilter serverItem : filterServerList) {
                            if (serverItem == null) {
                                continue;
                            }
                            if (TextUtils.equals(localItem.bodyKey, serverItem.bodyKey)) {
                                // indexOf returns the first matching position, so if the same
                                // entry object occurs twice in the server list, only the first
                                // slot is replaced.
                                configFilterList.set(filterServerList.indexOf(serverItem), localItem);
                                hasContain = true;
                            } else {
                                //不是同一个楼层且选中的筛选项
                                if (TextUtils.equals(serverItem.checked, "YES")) {
                                    requestParams.put(serverItem.bodyKey, serverItem.bodyValue);
                                    if (TextUtils.equals(serverItem.bodyKey, "self") && TextUtils.equals(serverItem.bodyValue, "1")) {
                                        // Read and cleared by applyPageParams, which adds
                                        // qpExclude when the page params lack self=1.
                                        hasSelfFilter = true;
                                    }
                                }

                            }
                        }
                        if (!hasContain) {
                            configFilterList.add(localItem);
                        }
                    }
                    ConfiguredFilterGroup configuredFilterGroup = new ConfiguredFilterGroup();
                    configuredFilterGroup.setConfiguredFilters(configFilterList);
                    v.setConfiguredFilterGroup(configuredFilterGroup);
                    SearchFilterUtils.refreshFilterState(v);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JDJSONArray catelogyList = object.optJSONArray("catelogyList");
        String hotExposed = object.getString("hotExposed");
        if (!TextUtils.isEmpty(hotExposed)) {
            SearchFilter searchFilter = null;
            // If hotExposed is present but these conditions fail, the search filter is set to
            // null, which clears any earlier hot list.
            if (TextUtils.isEmpty(getIntentEntity().channelName) || getIntentEntity().mIsGlobalShopping) {
                // 如果是券的二级页，或者筛选二级页，则去掉热卖列表
                if ((tempParam == null || !tempParam.isInCouponList) && TextUtils.isEmpty(getIntentEntity().tipCid)
                        && catelogyList != null) {
                    searchFilter = new SearchFilter(catelogyList);
                    searchFilter.hotExposed = hotExposed;
                }
            }
            v.setSearchFilter(searchFilter);
        }

        // Rebuilds the unified filter list in server order. Existing objects are reused where they
        // match so their state carries over. Existing items that no incoming entry matches are
        // dropped.
        JDJSONArray nexpandSortsLocalList = object.optJSONArray("nexpandSorts");
        if (!SearchDataUtils.isEmpty(nexpandSortsLocalList)) {
            if (v == null) {
                return;
            }
            List<UnifiedFilter> expandFilters = v.getUnifiedFilters() == null ? new ArrayList<UnifiedFilter>() : v.getUnifiedFilters();
            ArrayList<UnifiedFilter> update = new ArrayList<>();
            for (int i = 0; i < nexpandSortsLocalList.size(); i++) {
                Object tmp = nexpandSortsLocalList.get(i);
                if (tmp == null) {
                    continue;
                }
                UnifiedFilter expandSort = SearchDataUtils.parseObject(tmp.toString(), UnifiedFilter.class);
                boolean isUpdate = false;
                if (expandSort != null) {
                    for (UnifiedFilter itemBean : expandFilters) {
                        if (itemBean == null) {
                            continue;
                        }
                        // Matching depends on expandType: "1" needs selectKey and name, "2" needs
                        // expandSortId, "3" needs selectKey. One incoming entry can match several
                        // existing items, and each match is added.
                        if (TextUtils.equals("1", itemBean.expandType)) {
                            if (TextUtils.equals(expandSort.selectKey, itemBean.selectKey)
                                    && TextUtils.equals(expandSort.expandSortName, itemBean.expandSortName)) {
                                if (TextUtils.equals("品牌", itemBean.expandSortName)) {
                                    itemBean.alphabeticalItems = expandSort.alphabeticalItems;
                                    itemBean.initSortAlphabet();
                                }
                                update.add(itemBean);
                                isUpdate = true;
                            }
                        } else if (TextUtils.equals("2", itemBean.expandType)) {
                            if (TextUtils.equals(itemBean.expandSortId, expandSort.expandSortId)) {
                                update.add(itemBean);
                                isUpdate = true;
                            }
                        } else if (TextUtils.equals("3", itemBean.expandType)) {
                            if (TextUtils.equals(itemBean.selectKey, expandSort.selectKey)) {
                                update.add(itemBean);
                                isUpdate = true;
                            }
                        }
                    }

                    // An unmatched entry is kept only if it has items. The map is keyed by name,
                    // so a later entry with the same name replaces an earlier one.
                    if (!isUpdate) {
                        if (SearchDataUtils.isNotEmpty(expandSort.items)) {
                            expandSort.init();
                            expandSort.setNexpandSize(v.lastFilterIndex);
                            if (TextUtils.equals("品牌", expandSort.expandSortName)) {
                                expandSort.isSingle = this.getSearchConfig().isPriceLoaded;
                                expandSort.isNewBrandStyle = this.getSearchConfig().isPriceLoaded;
                            }
                            this.expandFilterMap.put(expandSort.expandSortName, expandSort);
                            update.add(expandSort);
                        }
                    }

                }
            }
            v.setUnifiedFilters(update);
        }
    }

    public final int getListWidth() {
        return ((ProductListView) ((BasePresenter) this).getUI()).getColumnCount() - DPIUtil.dip2px(0.0F);
    }

    public final void postToUi(Runnable runnable) {
        if (uiHandler != null) {
            uiHandler.post(runnable);
        }
    }

    /**
     * Recreated lazily if it has been set to null.
     */
    public final com.jd.lib.search.mta2.ClickLogParams getFilterHelper() {
        if (filterHelper == null) {
            filterHelper = new com.jd.lib.search.mta2.ClickLogParams();
        }
        return filterHelper;
    }

    public final void postToUiDelayed(Runnable runnable, int delayMillis) {
        if (uiHandler != null) {
            uiHandler.postDelayed(runnable, delayMillis);
        }
    }

}
