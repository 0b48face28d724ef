package com.jd.lib.search.presenter;

import android.text.TextUtils;
import android.view.View;
import com.jd.lib.search.accessibility.BrowseDepthReporter;
import com.jd.lib.search.accessibility.MotionTracker;
import com.jd.lib.search.accessibility.ProductMtaBuilder;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.bridge2.NativeEventDispatcher;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist2.CartRecommendHelper;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.sort.StateViewController;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.ui.ProductListUI;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.utils.JDSharedPreferences;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.NetUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {

    public static final int DEFAULT_SORT = 0;
    public int sortType = 0;
    public JSONObject extraParams;
    public String filterSource = "0";
    private boolean hasPromotion;
    public FilterBar filterBar;
    private String filterPoint = "";
    private ArrayList filterOutList = new ArrayList<>();
    private int filterIndex = 0;

    private JSONObject requestParams;
    public int pageIndex = 0;
    public boolean isFirstLoad;
    public boolean hasMorePages;
    public String keyword;
    public String channelKeyword;
    public String addressName = "";
    public String addressId = "";
    public String categoryId;
    private HashMap<String, UnifiedFilter> expandFilterMap = new HashMap<>();
    private boolean hasSelfFilter = false;
    public String hotTagTitle;
    public boolean isRefreshing = false;
    public boolean categoryFilterCleared;
    public boolean brandFilterCleared;
    public boolean carFilterCleared;
    public int selectedPosition = -1;
    public boolean hasTopTag = false;
    public FilterBar lastSelectedFilterBar;
    public boolean filterTab;
    public String filterDataHolder;
    private ActivityFilterEntity activityFilter;

    private MotionTracker expandFilterCache;
    private CartRecommendHelper cacheHelper;
    private ListState cacheState;
    private BrowseDepthReporter dataManager;
    private MiddleTagHelper filterController;
    private int retryCount = 3;
    public ProductMtaBuilder eventDispatcher;
    private boolean fragmentNew = false;
    public ProductTempParamEntity tempParam;
    public boolean carModelApplied = false;
    private ProductListController filterPanel;
    private StateViewController dynamicFilterHelper;
    public int lastRequestCode = -100;
    private TNApiExecutor abTestHelper;
    private NativeEventDispatcher apiHelper;
    private ProductListSortPresenter filterBarView;

    private ClickLogParams filterHelper = new ClickLogParams();
    private ClickLogParams checkedFilterSet = new ClickLogParams();

    private SearchFilterState searchConfig;

    private SearchFilterFragment filterFragment;
    public boolean isFilterOpened = false;

    public ProductListActivity listActivity;
    private ProductListActivity activity;
    public String eventMessage;
    public ProductListLoader bridge;

    /**
     * Created on first use with activity and reused afterward. The sort and state helpers are
     * built from listActivity instead.
     */
    public final NativeEventDispatcher getApiHelper() {
        if (apiHelper == null) {
            apiHelper = new NativeEventDispatcher(activity, this);
        }
        return apiHelper;
    }


    public final void setSortType(int sortType) {
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        ((ProductListMtaReporter) getAdapter()).reportSortClick(sortType);
        try {
            this.sortType = sortType;

            // Sort 0 is the default, so the key is removed rather than sent.
            if (sortType == 0) {
                requestParams.remove("sort");
            } else {
                SearchPageUtils.setSortOrderLogged(requestParams, sortType);
            }

            // Any sort change restarts at page 1 and drops superGoodFilter, so results from the
            // old sort and this filter do not mix.
            requestParams.put("page", "1");
            requestParams.remove("superGoodFilter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging is disabled until the new response says otherwise.
        hasMorePages = false;

        requestSearch(requestParams, false, false);
    }


    public final void fectchRecommendData(JSONObject requestParams) {
        // The first-load flag is set even when no request is sent.
        isFirstLoad = true;
        // A request is sent only with a loader and an activity that is an IMyActivity.
        if (null != bridge && activity instanceof IMyActivity) {
            getSearchConfig().isInit = true;
            bridge.requestSearch(activity, requestParams, bridge.getHttpHelper().getHttpGroupWithNPSGroup(activity, null), eventMessage, searchListener);
        }
    }


    public final void setSelectedFilterBar(final FilterBar filterBar) {
        try {
            this.filterBar = filterBar;
            if (this.filterBar != null) {
                this.requestParams.put(this.filterBar.filterBodyKey, this.filterBar.filterValue);
                this.filterPoint = this.filterBar.filterPoint;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same source value that selectFilterBarAt uses for a chosen bar.
        this.filterSource = "2";
        requestSearch(this.requestParams, false, false);
    }

    public final List<FilterOutEntity> getFilterOutEntities() {
        // Returns the live list, not a copy, so callers' changes affect the summaries.
        return filterOutList;
    }

    public final String getFilterSummary() {
        String filterData = "-100";
        if (this.filterOutList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < filterOutList.size(); i++) {
                FilterOutEntity filterOutEntity = (FilterOutEntity) this.filterOutList.get(i);
                if (filterOutEntity == null) {
                    continue;
                }
                // Each entry type has its own "selected" test and display name. Null entries and
                // unselected entries are skipped, and list order is kept.
                if (filterOutEntity.dateType == 2
                        && filterOutEntity.jdServiceFilter != null
                        && filterOutEntity.jdServiceFilter.isChecked()) {
                    // Names are joined with '#', for example two checked services give "A#B".
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.jdServiceFilter.showName);
                    } else {
                        stringBuilder.append(filterOutEntity.jdServiceFilter.showName);
                    }
                } else if (filterOutEntity.dateType == 1
                        && filterOutEntity.activityEntity != null
                        && filterOutEntity.activityEntity.hasClicked) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.activityEntity.promotionName);
                    } else {
                        stringBuilder.append(filterOutEntity.activityEntity.promotionName);
                    }
                } else if (filterOutEntity.dateType == 3
                        && filterOutEntity.idPlusOutEntity != null
                        && filterOutEntity.idPlusOutEntity.isChecked) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.idPlusOutEntity.showName);
                    } else {
                        stringBuilder.append(filterOutEntity.idPlusOutEntity.showName);
                    }
                } else if (filterOutEntity.dateType == 4
                        && filterOutEntity.searchFilter != null
                        && !filterOutEntity.searchFilter.isSelectedEmpty()) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.searchFilter.expandSortName);
                    } else {
                        stringBuilder.append(filterOutEntity.searchFilter.expandSortName);
                    }
                } else if (filterOutEntity.dateType == 5 &&
                        filterOutEntity.timeLineOutFilter != null &&
                        filterOutEntity.timeLineOutFilter.mSelectDeliveryTime != null) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.timeLineOutFilter.exportedName);
                    } else {
                        stringBuilder.append(filterOutEntity.timeLineOutFilter.exportedName);
                    }
                } else if (filterOutEntity.dateType == 6
                        && filterOutEntity.mAddressFilterOut != null) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.mAddressFilterOut.addressName);
                    } else {
                        stringBuilder.append(filterOutEntity.mAddressFilterOut.addressName);
                    }
                } else if (filterOutEntity.dateType == 10 &&
                        filterOutEntity.deliveryTimeMergeFilter != null &&
                        SearchDataUtils.isNotEmptyList(filterOutEntity.deliveryTimeMergeFilter.getSelectedOrders())) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append("#");
                        stringBuilder.append(filterOutEntity.deliveryTimeMergeFilter.exportedName);
                    } else {
                        stringBuilder.append(filterOutEntity.deliveryTimeMergeFilter.exportedName);
                    }
                }

            }
            String result = stringBuilder.toString();
            // "-100" stands for nothing selected, both here and in buildSelectedFilterTags.
            if (!TextUtils.isEmpty(result)) {
                filterData = result;
            }
        }

        return filterData;
    }


    public final void selectFilterBarAt(int filterBarIndex, List<FilterBar> filterBars) {
        try {
            this.lastSelectedFilterBar = null;
            // A valid index puts the chosen bar's key into the shared request params and removes
            // every other bar's key. Without the removal, a previously chosen bar would stay in
            // the request.
            if (filterBars != null && filterBarIndex >= 0 && filterBarIndex < filterBars.size()) {
                for (int i = 0; i < filterBars.size(); i++) {
                    FilterBar filterBar = filterBars.get(i);
                    if (filterBarIndex == i) {
                        if (this.requestParams != null && filterBar != null) {
                            this.requestParams.put(filterBar.filterBodyKey,
                                    filterBar.filterValue);
                        }
                        this.lastSelectedFilterBar = filterBar;
                        this.filterPoint = filterBar.filterPoint;
                    } else {
                        if (this.requestParams != null && filterBar != null) {
                            this.requestParams.remove(filterBar.filterBodyKey);
                        }
                    }
                }
                this.filterSource = "2";
            } else {
                this.filterPoint = "";
                this.filterSource = "0";
                if(SearchDataUtils.isNotEmptyList(filterBars)){

                    for (FilterBar filterBar : filterBars){
                        if(this.requestParams != null && filterBar != null){
                            this.requestParams.remove(filterBar.filterBodyKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The search is sent even if updating the params threw.
        requestSearch(this.requestParams, false, false);
    }


    public final String buildSelectedFilterTags() {
        if (this.filterOutList == null) {
            return "-100";
        }

        StringBuilder selected = new StringBuilder();
        Iterator<FilterOutEntity> it = filterOutList.iterator();

        while (it.hasNext()) {
            FilterOutEntity nextOut = it.next();
            if (nextOut.dateType == 2
                    && nextOut.jdServiceFilter != null) {
                if (nextOut.jdServiceFilter.isChecked()) {
                    appendSelectedValue(selected, "京东服务", nextOut.jdServiceFilter.bodyKey);
                }
            } else if (nextOut.dateType == 1
                    && nextOut.activityEntity != null) {
                if (nextOut.activityEntity.hasClicked) {
                    appendSelectedValue(selected, "活动筛选", nextOut.activityEntity.promotionId);
                }
            } else if (nextOut.dateType == 5
                    && nextOut.timeLineOutFilter != null
                    && nextOut.timeLineOutFilter.mSelectDeliveryTime != null) {
                appendSelectedValue(selected, "配送时效", nextOut.timeLineOutFilter.mSelectDeliveryTime.tag);
            }
        }

        // Returns "-100" when no tracked entry is selected.
        if (selected.length() == 0) {
            return "-100";
        }

        // If the built text ends with a comma, only that last comma is removed.
        if (',' == selected.charAt(selected.length() - 1)) {
            selected.replace(selected.length() - 1, selected.length(), "");
        }
        return selected.length() != 0 ? selected.toString() : "-100";
    }


    /**
     * @return SearchFilterState
     */
    public final SearchFilterState getSearchConfig() {
        // When searchConfig is null, this returns a fresh default on each call and does not store
        // it, so writes to the result are not kept.
        return searchConfig == null ? new SearchFilterState() : searchConfig;
    }

    public final ProductListSortPresenter getFilterSelectHelper() {
        if (null == filterBarView) {
            filterBarView = new ProductListSortPresenter(listActivity, this);
        }
        return filterBarView;
    }


    public final StateViewController getFilterHelper() {
        if (null == dynamicFilterHelper) {
            dynamicFilterHelper = new StateViewController(this.listActivity, this);
        }
        return dynamicFilterHelper;
    }


    public final void showEggsCoupon() {
        // This reads the field directly, so searchConfig must already be set.
        ProductListEntity productListEntity = searchConfig.getProductList();
        if (productListEntity != null && productListEntity.eggsAcitivity != null) {
            listActivity.getEggsCouponHelper().showCoupon(productListEntity.eggsAcitivity.couponFilter, productListEntity);
        }
    }

    /**
     * The given object becomes the stored request params, so later refreshes reuse it.
     */
    public final void replaceParamsAndRefresh(JSONObject params) {
        retryCount = 4;
        requestParams = params;
        requestSearch(params, false, false);
    }

    public final void refreshRequest() {
        requestSearch(requestParams, false, false);
    }

    public final void setFilterShowing(boolean show) {
        SearchFilterFragment fragment = filterFragment;
        if (fragment != null) {
            fragment.setShowing(show);
        }
    }

    public final void refreshFilterPanel() {
        ProductListController filterPanel = this.filterPanel;
        if (filterPanel != null) {
            filterPanel.refresh();
        }
        getFilterPresenter2();
    }

    public final void updateFilterFragment() {
        // A forced hide takes precedence, even when no fragment exists yet.
        if (getSearchConfig().forceHideFilter) {
            hideFilterFragment();
            return;
        }
        if (filterFragment == null) {
            return;
        }
        ProductListActivity activity = listActivity;
        if (activity == null) {
            return;
        }
        // An open panel is closed; otherwise the fragment is hidden.
        if (activity.isFilterOpen()) {
            filterFragment.close();
        } else {
            hideFilterFragment();
        }
    }

    public final void refreshFilterFragment() {
        if (filterFragment != null && listActivity != null) {
            // Data is refreshed only while the panel is open.
            if (listActivity.isFilterOpen()) {
                filterFragment.refreshData();
            }
        }
    }

    public final void clearBannerView() {
        // Adapters are refreshed before the banner views are removed. GONE keeps the empty
        // container from taking space.
        getFilterPresenter().refreshAdapters();

        if (getUI() != null && ((ProductListUI) getUI()).getBannerContainer() != null) {
            ((ProductListUI) getUI()).getBannerContainer().removeAllViews();
            ((ProductListUI) getUI()).getBannerContainer().setVisibility(View.GONE);
        }
    }


    public final void ensureStockFilter() {
        // Nothing is injected once a filter fragment exists or when the config says to skip it.
        if (filterFragment != null) {
            return;
        }
        if (getSearchConfig().skipStockFilter) {
            return;
        }
        boolean hasStock = getSearchParams().has("stock");

        ConfiguredFilterGroup jdServiceFilterGroup = getSearchConfig().getConfiguredFilterGroup();
        boolean hasStockFilter = false;
        if (jdServiceFilterGroup != null && SearchDataUtils.isNotEmptyList(jdServiceFilterGroup.getConfiguredFilters())) {
            for (ConfiguredFilter filterEntity : jdServiceFilterGroup.getConfiguredFilters()) {
                if (filterEntity == null) {
                    continue;
                }
                if (TextUtils.equals("stock", filterEntity.bodyKey)) {
                    hasStockFilter = true;
                }

            }
        }
        // The stock parameter is added only when neither the request nor the configured filter
        // group already has it, so a user's own stock choice is never overridden.
        if (!hasStock && !hasStockFilter) {
            try {
                getSearchParams().put("stock", "1");
                String filterServiceIds = getSearchParams().optString("filterServiceIds");
                // The id is appended as a comma-separated entry without duplicating it. For
                // example "a" becomes "a,1468131091". The check is a substring match, so a longer
                // id that contains it also counts as present.
                if (TextUtils.isEmpty(filterServiceIds)) {
                    getSearchParams().put("filterServiceIds", "1468131091");
                } else if (!filterServiceIds.contains("1468131091")) {
                    filterServiceIds += ",1468131091";
                    getSearchParams().put("filterServiceIds", filterServiceIds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void requestIdPlusFilter() {
        if (bridge != null && activity instanceof IMyActivity) {
            bridge.requestIdPlus(activity, getFilterManager().getIdPlusEntity().idPlusParam,
                    categoryId, getFilterManager().getIdPlusCallback());
        }
    }

    public final void searchByKeyword(String keyword) {
        // Nothing is requested until privacy is accepted.
        if (!JDPrivacyHelper.isAcceptPrivacy(activity)) {
            return;
        }
        // Backup flags and the previous backup result are cleared first, so a stale result is not
        // shown for the new keyword.
        this.tempParam.hasBackUpReturn = false;
        this.tempParam.hasBackUpReport = false;
        searchConfig.backUpResult = null;

        // Converge and channel pages do not request backup keywords
        if (!getIntentEntity().isConvergePage() && !getIntentEntity().isChannelSearch()) {
            // The keyword is resolved against the intent's hint and real keywords.
            bridge.requestBackupKeywords(SearchViewUtils.resolveValue(keyword,getIntentEntity().mHintKeyWord,getIntentEntity().mRealKeyWord), eventMessage);
        }
    }

    public final ListState getRequestHelper() {
        if (cacheState == null) {
            initCacheState();
        }
        return cacheState;
    }

    public final void applyCouponBatch() {
        if (!TextUtils.isEmpty(null) && TextUtils.equals(null, "Y")) {
            try {
                requestParams.put("couponbatch", getFilterPresenter().pageTag);
                requestParams.put("redEnvelope", "1");

                final String keyword = this.keyword;
                if (!TextUtils.isEmpty(SearchViewUtils.resolveValue(keyword,getIntentEntity().mHintKeyWord,getIntentEntity().mRealKeyWord))) {
                    requestParams.remove("keyword");
                    requestParams.put("sirKey", SearchViewUtils.resolveValue(this.keyword,getIntentEntity().mHintKeyWord,getIntentEntity().mRealKeyWord));
                }
                this.syncCouponState();
            } catch (JSONException e) {
            }
            this.filterSource = "1";
        }
        // Coupon-list mode is set and the search runs whatever the branch above did.
        this.tempParam.isInCouponList = true;
        requestSearch(requestParams, false, false);
    }

    public final void removeCouponParams() {
        try {
            // redEnvelope is always removed, and the list then leaves coupon mode with source "0".
            requestParams.remove("redEnvelope");

            if (!TextUtils.isEmpty(null) && TextUtils.equals(null, "Y")) {
                requestParams.remove("couponbatch");
                final String keyword = this.keyword;
                if (!TextUtils.isEmpty(SearchViewUtils.resolveValue(keyword,getIntentEntity().mHintKeyWord,getIntentEntity().mRealKeyWord))) {
                    requestParams.remove("sirKey");
                    requestParams.put("keyword", SearchViewUtils.resolveValue(this.keyword,getIntentEntity().mHintKeyWord,getIntentEntity().mRealKeyWord));
                }
            }

            this.syncCouponState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.filterSource = "0";
        this.tempParam.isInCouponList = false;
        requestSearch(requestParams, false, false);
    }


    private void dismissSuggestions() {
        // Only the first page carries this flag. Later pages keep whatever page 1 set.
        if (getFilterPresenter().pageNum != 1){
            return;
        }
        try {
            // The key joins a fixed prefix with the user pin, so each logged-in user has a
            // separate close time.
            String CLOSE_KEY = Md5Encrypt.md5("top_aigc_banner_close_cache_key" + LoginUserBase.getUserPin());
            JDSharedPreferences sharePrefs = (JDSharedPreferences) SearchSpUtil.getPrefs();
            long closeTime = sharePrefs.getLong(CLOSE_KEY, 0);
            // A missing entry reads as 0, meaning the banner was never closed, so the flag is
            // dropped.
            if (closeTime <= 0) {
                this.getSearchParams().remove("validDateJDJY");
                return;
            }

            // Marked only within three days of the banner being closed
            if ((System.currentTimeMillis() - closeTime) > 259200000) {
                this.getSearchParams().remove("validDateJDJY");
            } else {
                this.getSearchParams().put("validDateJDJY", "1");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MotionTracker getFilterDataHelper() {
        if (expandFilterCache == null) {
            expandFilterCache = new MotionTracker();
        }
        return expandFilterCache;
    }

    public final CartRecommendHelper getCacheHelper() {
        if (cacheHelper == null) {
            cacheHelper = new CartRecommendHelper(this);
        }
        return cacheHelper;
    }

    public final MiddleTagHelper getPageHelper() {
        if (filterController == null) {
            filterController = new MiddleTagHelper(this);
        }
        return filterController;
    }

    public final BrowseDepthReporter getRecommendHelper() {
        if (dataManager == null) {
            dataManager = new BrowseDepthReporter(this);
        }
        return dataManager;
    }

    /**
     * Marks a new search and reloads the first data with the current request params.
     */
    public final void startNewSearch() {
        tempParam.isNewSearch = true;
        setFirstLoadData(getSearchConfig().isFromCategory, requestParams);
    }

    public final void reloadIfNetworkAvailable(boolean isNewSearch) {
        boolean fastClickWithin;
        // The fast-click check runs under the ViewUtil class lock, so concurrent callers share one
        // 1500 ms window.
        synchronized (ViewUtil.class) {
            fastClickWithin = ViewUtil.isFastClickWithin(1500L);
        }
        // A reload runs only outside that window and with network. Otherwise the call does
        // nothing.
        if (!fastClickWithin && NetUtils.isNetworkAvailable()) {
            // The preload view is shown only when a pull-to-refresh is not already showing.
            getFilterHelper().showPreLoad(!isRefreshing);
            // State and page are reset before requestPage(true), so the request starts from the
            // first page.
            resetSearchState();
            resetPage();
            requestPage(true);
            if (isNewSearch) {
                refreshAfterReconnect();
            }
        }
    }

    public final void forwardApiRequest(String value, JSONObject addressJson, TNExternalApi apiAdapter, JSONObject requestParams) {
        // This forwards only when getApiHelper has already created the dispatcher. It never
        // creates one, so events sent earlier are dropped.
        if (apiHelper != null) {
            apiHelper.dispatchEvent(value, addressJson, apiAdapter, requestParams);
        }
    }

    public final ProductMtaBuilder getEventDispatcher() {
        if (eventDispatcher == null) {
            eventDispatcher = new ProductMtaBuilder(this);
        }
        return eventDispatcher;
    }

}
