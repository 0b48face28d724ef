package com.jd.lib.search.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.FragmentTransaction;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.R;
import com.jd.lib.search.accessibility.DepthBrowseTracker;
import com.jd.lib.search.accessibility.ExposureStub;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.accessibility.SortLayoutAdjuster;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.bridge2.NativeEventDispatcher;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.DynamicFilterPanelBean;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.FilterListener;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.IdPlusHelper;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.sort.StateViewController;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.tracker.SortExposureTracker;
import com.jd.lib.search.view2.EmptyProductListView;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.view2.SearchBaseView;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.SwitchModeCache;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.jdsdk.utils.SDKUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListPresenter extends ViewPresenter {
    private SearchFilterState searchConfig;

    private ClickLogParams filterHelper = new ClickLogParams();

    public boolean hasNextPage = true;

    public boolean isSuperGoodFilter;

    public String addressName = "";
    public String addressId = "";

    private boolean hasSelfFilter = false;

    // 当前排序类型
    public int sortType = 0;

    private SearchFilterFragment filterFragment;

    private ProductListController filterPanel;

    public boolean isRefreshing = false;

    public int selectedPosition = -1;

    private ExposureStub categoryInfoPresenter;

    public boolean hasTopTag = false;

    public DepthBrowseTracker layoutState;
    public String pageLabel;

    private int retryCount = 3;

    private IdPlusHelper filterManager;

    private FloorViewCache clickHandler;

    private MiddleTagHelper middleTagHelper;

    private NativeEventDispatcher eventDispatcher;

    private SortExposureTracker sortTracker;

    private JDHandler handler = new JDHandler();

    // 记录fragment是否新建的状态
    private boolean fragmentNew = false;

    public boolean pendingFlag = false;
    public boolean displayFlag = false;

    public FilterListener filterHost;
    private IntentEntity channelBackupIntent;
    private TNApiExecutor abTestHelper;

    private ProductListSortPresenter filterBarView;
    private StateViewController dynamicFilterHelper;
    private SceneSortPresenter listLoader;
    private SortLayoutAdjuster activityHelper;
    private InsertCardsHelper carHelper;
    public IntentEntity intentEntity;
    private TNLoadInfo loadInfo;

    public ProductListActivity productListActivity;

    /**
     * 应用排序设置及其他参数到请求中。
     *
     * @param entity   SingleSortEntity 对象，包含排序设置
     * @param position int 排序位置
     * @return int 返回排序类型
     */
    public final int applySortEntity2(SortConfigEntity.SingleSortEntity entity, int position) {
        if (requestParams == null) {
            requestParams = new JSONObject();
        }

        boolean hasNewTab = false;
        try {
            final String sortType = entity.sortType;
            // solidifyTab is dropped first, so only the non-sort branch can put it back for this
            // request.
            requestParams.remove("solidifyTab");
            final int sort = SearchDataUtils.parseInt(-1, entity.sortBody);
            // Records whether a tab filter was active before this tap, so the second block can
            // strip it when the new entity carries none. If the try fails before here, it stays
            // false.
            hasNewTab = !TextUtils.isEmpty(activeTabFilter);

            if (TextUtils.equals(sortType, "1")) {
                // Tapping the sort already in effect returns with no request, so the page reset,
                // filter visibility and tab-filter handling below are skipped too.
                if (sort == this.sortType) {
                    return this.sortType;
                }

                this.sortType = sort;
                if (sort == 0) {
                    requestParams.remove("sort");
                } else {
                    SearchPageUtils.setSortOrderLogged(requestParams, sort);
                }

                ((SortExposureTracker) getAdapter()).reportSortChange(this.sortType);
                reportSortClick(position, entity, "0");
            } else if (TextUtils.equals(sortType, "2")) {

                // Code 1 is shared with a type "1" tab whose body parses to 1. Either one already
                // being active makes this tap a no-op.
                if (this.sortType == 1) {
                    return this.sortType;
                }

                this.sortType = 1;
                SearchPageUtils.setSortOrderLogged(requestParams, this.sortType);
                ((SortExposureTracker) getAdapter()).reportSortByAmount(entity.name);
                reportSortClick(position, entity, "0");
            } else if (TextUtils.equals(sortType, "3")) {

                // Toggles price order: a tap while at 3 moves to 2 and logs "2", and any other
                // current value moves to 3 and logs "1". Successive taps give 3, 2, 3, 2.
                if (this.sortType == 3) {
                    this.sortType = 2;
                    ((SortExposureTracker) getAdapter()).reportSortByPrice(2);
                    reportSortClick(position, entity, "2");
                } else {
                    this.sortType = 3;
                    ((SortExposureTracker) getAdapter()).reportSortByPrice(1);
                    reportSortClick(position, entity, "1");
                }

                SearchPageUtils.setSortOrderLogged(requestParams, this.sortType);
            } else {
                //其它请求，都看作默认
                this.sortType = -2;
                // -2 marks a non-sort tab, so a following type "2" or "3" tap is not cut short by
                // its own guard.
                reportSortClick(position, entity, "0");

                //隐藏请求时直接返回，不带额外参数
                if (entity.isHideRequest) {
                    // A hidden request returns the parsed body rather than this.sortType. It skips
                    // the page reset, filter visibility change and search, although sortType has
                    // already become -2 and the click was logged.
                    return sort;
                }
                requestParams.remove("sort");
                if (!TextUtils.isEmpty(entity.solidifyTab)) {
                    requestParams.put("solidifyTab", entity.solidifyTab);
                }
            }

            // Every applied sort restarts at page 1 and drops superGoodFilter; isSuperGoodFilter
            // is cleared below to match.
            requestParams.put("page", "1");
            requestParams.remove("superGoodFilter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        isSuperGoodFilter = false;
        getSearchConfig().setFilterVisible(true);

        try {
            // The tab filter key is sent with tabFilterVal, or "1" when that is empty. The key
            // becomes activeTabFilter, and selected filters are cleared before searching.
            if (!TextUtils.isEmpty(entity.tabFilter)) {
                String val = TextUtils.isEmpty(entity.tabFilterVal) ? "1" : entity.tabFilterVal;

                requestParams.put(entity.tabFilter, val);

                String oldTab = activeTabFilter;
                if (!TextUtils.isEmpty(entity.tabFilter)) {
                    oldTab = entity.tabFilter;
                }

                activeTabFilter = oldTab;

                resetFilterState();
                requestSearch(requestParams, false, false);
            } else {
                // This entity has no tab filter but one was active, so its key is removed,
                // activeTabFilter cleared and extra params re-appended before searching.
                if (hasNewTab) {
                    // 取消的时候，要把 tab 去掉
                    if (!TextUtils.isEmpty(activeTabFilter)) {
                        // Must run before activeTabFilter is nulled, since the key name is read
                        // from that field.
                        requestParams.remove(activeTabFilter);
                        activeTabFilter = null;
                        appendExtraParams();
                    }

                    resetFilterState();
                    requestSearch(requestParams, false, false);
                } else {
                    requestSearch(requestParams, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.sortType;
    }

    public final void setSearchParams(JSONObject params) {
        requestParams = params;
    }

    public boolean hasMorePages;

    @Override
    protected final SearchBaseView createDefaultUI() {
        return new EmptyProductListView();
    }

    /**
     * 已经选择过的筛选数量
     */
    public final int getSelectedFilterCount() {
        SearchFilterState data = this.searchConfig;

        int count = 0;
        try {
            if (data.getConfiguredFilterGroup() != null) {
                count += data.getConfiguredFilterGroup().getSelectIndexs().size();

                List<ConfiguredFilter> filters = data.getConfiguredFilterGroup().getConfiguredFilters();
                if (filters != null) {
                    // The stock option counts in getSelectIndexs but is taken back out here, at
                    // most once because of the break. Indexes past the end of the list skip this
                    // check but stay counted.
                    for (Integer selectIndex : data.getConfiguredFilterGroup().getSelectIndexs()) {
                        if (filters.size() > selectIndex && TextUtils.equals(filters.get(selectIndex).bodyKey, "stock")) {
                            count--;
                            break;
                        }
                    }
                }
            }

            PriceFilter priceFilter = data.getPriceFilter();
            if (priceFilter != null) {
                // A price range counts as one selection whether min, max or both are set.
                if (!TextUtils.isEmpty(data.getPriceFilter().getMinPrice()) || !TextUtils.isEmpty(data.getPriceFilter().getMaxPrice())) {
                    count++;
                }
            }

            if (data.getDispatchFilter() != null) {
                count += data.getDispatchFilter().getCitySelectedOrderSize() + data.getDispatchFilter().getProvinceSelectedOrderSize();
            }

            if (data.getSearchFilter() != null) {
                count += data.getSearchFilter().getSelectedOrder() > 0 ? 1 : 0;
            }

            if (data.getUnifiedFilters() != null) {
                for (UnifiedFilter unifiedFilter : data.getUnifiedFilters()) {
                    // For example, 2 multi-selected, 1 alphabetical and a single selection at
                    // index 0 add 4.
                    count += unifiedFilter.getselectedOrdersSize()
                            + unifiedFilter.getAlphabeticalOrdersSize()
                            + ((unifiedFilter.getSelectedSingleOrder() > -1) ? 1 : 0);
                }
            }

            if (data.getShopFilterEntity() != null) {
                count += data.getShopFilterEntity().getSelectShopFilterIdSize();
            }

            DeliveryTimeMergeFilterEntity deliveryTimeMergeFilterEntity = data.deliveryTimeFilter;
            if (deliveryTimeMergeFilterEntity != null) {
                count += deliveryTimeMergeFilterEntity.getSelectedOrders().size();
            }

            DynamicFilterPanelBean dynamicFilterPanelBean = data.getDynamicFilterPanel();
            if (dynamicFilterPanelBean != null) {
                if (dynamicFilterPanelBean.mDynamicFilterItems != null && !dynamicFilterPanelBean.mDynamicFilterItems.isEmpty()) {
                    for (DynamicFilterItem item : dynamicFilterPanelBean.mDynamicFilterItems) {
                        if (item == null) {
                            continue;
                        }

                        count += item.getSelectedOrdersSize();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public final void applySuperGoodFilter() {
        if (requestParams == null) {
            requestParams = new JSONObject();
        }

        try {
            requestParams.remove("sort");
            // Sort is removed directly and through the helper; sortType itself is left unchanged.
            getFilterSelectHelper().removeSortParam(requestParams);

            requestParams.put("page", "1");
            requestParams.put("superGoodFilter", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        isSuperGoodFilter = true;
        getSearchConfig().setFilterVisible(true);
        requestSearch(requestParams, false, false);
    }

    /**
     * 重置重试次数并清空筛选
     */
    public final void resetFilterState() {
        // Puts the retry count back to 3, the value also set at construction; setSearchStateFour
        // sets 4.
        retryCount = 3;

        if (this.searchConfig != null) {
            this.searchConfig.clearFilters();
        }
    }

    private boolean hasPromotion;

    @Override
    protected final void onAttach(SearchBaseView ui) {
        ProductListView v = (ProductListView) ui;

        // Only a ProductListActivity sets productListActivity and activity. Any other UI leaves
        // both as they were.
        if (v instanceof ProductListActivity) {
            productListActivity = (ProductListActivity) v;

            activity = productListActivity;
        }
    }

    /**
     * Builds click-recommend report params. Failures are swallowed, so a partly filled object can
     * be returned.
     */
    public final JDJSONObject buildClickRecommendParams(ClickRecommendEntity data, ClickRecommendEntity.ClickRecommendItem item) {
        JDJSONObject dataJsonObject = new JDJSONObject();
        try {
            dataJsonObject.put("keyWord", this.keyword);
            dataJsonObject.put("categoryId", this.categoryId);
            dataJsonObject.put("pvid", this.pvid);
            dataJsonObject.put("logid", data.logid);
            dataJsonObject.put("mtest", data.mtest);
            dataJsonObject.put("pageNo", String.valueOf(getFilterPresenter().currentPageNum));
            // The item is cast to WareInfoBean. If it is not one, the exception is swallowed and
            // the keys from here on are missing.
            dataJsonObject.put("index", String.valueOf(((WareInfoBean) item).postion));
            dataJsonObject.put("HcCid3", categoryId);
            dataJsonObject.put("channelName", MtaReporter.valueOrDefault(getIntentEntity().channelName));

            JDJSONArray array = new JDJSONArray();
            if (TextUtils.isEmpty(data.requestId)) {
                // request_id is always a one-element array, holding "-100" when requestId is
                // empty.
                array.add("-100");
            } else {
                array.add(data.requestId);
            }
            dataJsonObject.put("request_id", array);
        } catch (Exception e) {

        }

        return dataJsonObject;
    }

    public final void reportViewModeEvent() {
        this.getRecommendHelper().resetProductCount();

        String pageType;
        if (layoutState == null) {
            layoutState = new DepthBrowseTracker();
        }

        layoutState.resetTop();
        final JDJSONObject params = this.getCommonParams();
        SearchFilterState searchConfig = this.getSearchConfig();
        // pageType is "1" only when expandPosition is 0, otherwise "2".
        if (searchConfig.expandPosition == 0) {
            pageType = "1";
        } else {
            pageType = "2";
        }
        params.put("pageType", pageType);
        params.put("channelName", MtaReporter.valueOrDefault(getIntentEntity().channelName));

        try {
            // caller is dropped from the shared params before this event is sent.
            params.remove("caller");
        } catch (Exception e) {
        }

        final SearchMtaParams paramEntity = new SearchMtaParams();
        paramEntity.eventId = "Searchlist_Viewmode";
        paramEntity.spmA = "a0002";
        paramEntity.spmB = "b000004";
        paramEntity.spmC = "c00000150";
        paramEntity.spmD = "view_mode";
        paramEntity.pageParam = this.getPageKey();
        paramEntity.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
        paramEntity.pageId = "Search_ProductList";
        paramEntity.jdjsonParams = params;

        MtaReporter.sendClickAsync(activity, paramEntity);
        final ProductListView ui = (ProductListView) getUI();
        this.isRefreshing = ui.onBackPressed(this.isRefreshing);

        // The view mode is cached per category only when a top tag exists: "3" while isRefreshing
        // is true, else "0".
        if (this.hasTopTag) {
            if (this.isRefreshing) {
                SwitchModeCache.getInstance().putSwitchMode(this.categoryId, "3", this.pageLabel);
            } else {
                SwitchModeCache.getInstance().putSwitchMode(this.categoryId, "0", this.pageLabel);
            }
        }
    }

    public final void setPromotionAndTipSearch(String promotionName, String promotionUrl, String activityNameConvert, String activityNameConvert2, String en, String activityTender) {
        // A promotion needs both name and URL. Otherwise hasPromotion is false but any earlier
        // activityFilter is kept.
        if (!TextUtils.isEmpty(promotionName) && !TextUtils.isEmpty(promotionUrl)) {
            if (activityFilter == null) {
                activityFilter = new ActivityFilterEntity();
            }
            activityFilter.setPromotion(promotionName, promotionUrl, true, "", "");
            hasPromotion = true;
        } else {
            hasPromotion = false;
        }

        this.getIntentEntity().setTipSearch(activityNameConvert, activityNameConvert2, en, activityTender);

    }

    @Override
    protected final void onDetach(SearchBaseView ui) {
        ProductListView v = (ProductListView) ui;
        releaseResources();
    }

    public final IdPlusHelper getFilterManager() {
        if (this.filterManager == null) {
            this.filterManager = new IdPlusHelper(this.productListActivity);
        }

        return this.filterManager;
    }

    public final void refreshSearch() {
        requestSearch(requestParams, false, false);
    }


    public final void setPendingSortFlag(boolean flag) {
        this.isNoResult = flag;
    }

    @Override
    protected final IBaseUI createNullObject() {
        return new EmptyProductListView();
    }

    public final ExposureStub getDataSource() {
        return this.categoryInfoPresenter;
    }

    public final void searchWithKeyword(JSONObject params) {
        if (params == null) {
            return;
        }

        // Input uses key "keyWord" while the request uses "keyword". Nothing else from params is
        // carried over.
        String keyword = params.optString("keyWord");

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        this.keyword = params.optString("keyWord");

        // Starts a clean search: state reset, last result key cleared, and a request holding only
        // the keyword and the optional global flag.
        resetSearchState(true, true);
        lastSearchResultKey = "";

        try {
            requestParams = new JSONObject();
            requestParams.put("keyword", this.keyword);
            if (this.getIntentEntity().mIsGlobalShopping) {
                requestParams.put("globalPurchaseFilter", "1");
            }

            this.hasNextPage = true;
            this.getIntentEntity().isNeedMatchHint = false;
            requestSearch(requestParams, true, true);
        } catch (Exception e) {
            return;
        }
    }

    public final void setSearchStateFour() {
        retryCount = 4;
    }

    @Override
    public final void detachUI(IBaseUI ui) {
        ProductListView v = (ProductListView) ui;

        // Detaching and cancelling the countdown happen together with respect to other blocks
        // synchronized on this presenter.
        synchronized (this) {
            super.detachUI(v);
            getFilterPresenter().cancelCountdown();
        }
    }

    public final InsertCardsHelper getFilterDataHelper2() {
        if (this.carHelper == null) {
            this.carHelper = new InsertCardsHelper(this);
        }

        return this.carHelper;
    }

    /**
     * 显示筛选抽屉
     */
    public final void showFilterFragment() {
        if (this.filterFragment == null) {
            ProductTempParamEntity tempParamEntity = this.tempParam;
            if (tempParamEntity != null) {
                // Inside the outer null check this is always true, so a new fragment is built and
                // fragmentNew set.
                if (tempParamEntity.isNewSearch || this.filterFragment == null) {
                    if (this.filterFragment == null) {
                        this.filterFragment = new SearchFilterFragment();
                        this.filterFragment.setFilterListener(this.filterHost);
                        fragmentNew = true;
                    } else {
                        fragmentNew = false;
                    }

                    this.filterFragment.setFilterState(this.searchConfig);
                    this.filterFragment.pageKey = getPageKey();
                    final Bundle bundle = new Bundle();
                    // These keys are read by the fragment under these names, while the values come
                    // from differently named fields; logid, for example, carries channelKeyword.
                    bundle.putString("logid", this.channelKeyword);
                    bundle.putString("pvid", this.pvid);
                    bundle.putString("request_id", this.getSearchConfig().selectedShopId);
                    bundle.putString("HcCid3", this.categoryId);
                    bundle.putString("mtest", this.categoryName);
                    bundle.putString("addressId", this.addressId);
                    bundle.putString("channelName", this.getIntentEntity().channelName);
                    bundle.putString("addressName", this.addressName);
                    bundle.putInt("brandType", 0);
                    bundle.putInt("sortKey", this.sortType);
                    // With the header shown, the keyword sent is resolved against the hint and
                    // real keyword, matching what searchByKeyword puts in the request.
                    if (((ProductListView) getUI()).isHeaderVisible()) {
                        bundle.putString("keyWord", SearchViewUtils.resolveValue(this.keyword, this.getIntentEntity().mHintKeyWord, this.getIntentEntity().mRealKeyWord));
                    } else {
                        bundle.putString("keyWord", this.keyword);
                    }
                    bundle.putString("cid", this.getIntentEntity().catelogyId);
                    bundle.putString("field", this.getIntentEntity().field);
                    bundle.putString("caller", this.getIntentEntity().caller);
                    this.filterFragment.setArguments(bundle);
                }

                // isNewSearch is consumed once the drawer has been prepared for it.
                this.tempParam.isNewSearch = false;
            }

            if (fragmentNew) {
                this.filterFragment.refreshPanel();
                SearchFilterFragment menuFragment = this.filterFragment;
                BaseActivity activity = this.productListActivity;
                int containerId = R.id.product_list_filter_menu;
                if (activity != null && menuFragment != null) {
                    try {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(containerId, menuFragment);
                        // commitAllowingStateLoss lets the replace go through after the activity
                        // state is saved instead of throwing; older platforms use plain commit.
                        if (SDKUtils.isSDKVersionMoreThan23()) {
                            transaction.commitAllowingStateLoss();
                        } else {
                            transaction.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fragmentNew = false;
            } else {
                this.filterFragment.refreshPanel();
                this.filterFragment.notifyDataChanged();
            }
        }

        // Runs on every call, including when the fragment already exists. productListActivity must
        // have been set by onAttach.
        this.productListActivity.showFilterMenu();
    }

    public final IntentEntity getIntentEntity() {
        if (this.intentEntity == null) {
            this.intentEntity = new IntentEntity();
        }
        return intentEntity;
    }

    public final void loadCachedJson() {
        // A null merge result leaves requestParams untouched.
        final JSONObject cached = SearchFilterUtils.mergeFilterParams(this.searchConfig);
        if (cached == null) {
            return;
        }

        try {
            this.requestParams = cached;
            setSelectedFilterData(cached);
        } catch (Exception e) {
            return;
        }
    }

    public final void searchByOriginEntity(KeywordOriginSearchEntity entity) {
        if (TextUtils.isEmpty(entity.keyword)) {
            return;
        }

        // Cleared so the block below builds a fresh request holding the entity keyword.
        this.requestParams = null;
        resetSearchState(true, true);
        lastSearchResultKey = "";

        try {
            if (requestParams == null) {
                requestParams = new JSONObject();
                requestParams.put("keyword", entity.keyword);

                if (this.getIntentEntity().mIsGlobalShopping) {
                    requestParams.put("globalPurchaseFilter", "1");
                }
            } else {
                if (this.sortType == 0) {
                    requestParams.remove("sort");
                } else {
                    requestParams.put("sort", String.valueOf(sortType));
                }
            }

            this.hasNextPage = true;
            this.getIntentEntity().isNeedMatchHint = false;

            // AIGC fields are added only when present, after the base request is built.
            if (!TextUtils.isEmpty(entity.aigcSearchType)) {
                requestParams.put("search_type", entity.aigcSearchType);
            }
            if (!TextUtils.isEmpty(entity.aigcPreConversationId)) {
                requestParams.put("pre_conversation_id", entity.aigcPreConversationId);
            }

            requestSearch(requestParams, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final JDJSONObject getCommonParams() {
        if (this.filterHelper != null) {
            return this.filterHelper.toJDJSON(1);
        }
        return new JDJSONObject();
    }

    /**
     * 筛选抽屉收起
     */
    public final void collapseFilter() {
        if (this.filterFragment != null) {
            this.filterFragment.setExpanded(false);
        }
    }

    public final void searchKeywordWithParams(String keyword, JSONObject params) {
        // The caller's object becomes the request and is changed in place. When null, a new one
        // holding only the keyword is built.
        requestParams = params;

        resetSearchState(true, true);
        lastSearchResultKey = "";

        try {
            if (requestParams == null) {
                requestParams = new JSONObject();
                requestParams.put("keyword", keyword);

                if (this.getIntentEntity().mIsGlobalShopping) {
                    requestParams.put("globalPurchaseFilter", "1");
                }
            } else {
                // Keeps the sort entry in line with sortType; 0 means no sort key at all.
                if (this.sortType == 0) {
                    requestParams.remove("sort");
                } else {
                    requestParams.put("sort", String.valueOf(sortType));
                }
            }

            this.hasNextPage = true;
            this.getIntentEntity().isNeedMatchHint = false;

            requestSearch(requestParams, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final JDJSONObject getParamsAt(int index) {
        if (this.filterHelper != null) {
            return this.filterHelper.toJDJSON(index);
        }
        return new JDJSONObject();
    }

    public final void requestSearch(JSONObject params, boolean isRefresh, boolean resetFilter) {
        // A filter reset clears the last result key. Otherwise a union header marks the result as
        // empty before the request.
        if (resetFilter) {
            lastSearchResultKey = "";
        } else {
            if (this.getIntentEntity().isUnionHeader()) {
                isEmptyResult = true;
            }
        }

        // Order matters: state is reset first, then page params applied, then the request sent
        // with params.
        resetSearch(resetFilter);
        applyPageParams(resetFilter, getSearchParams());
        sendRequest(isRefresh, params);
    }

    public final IntentEntity getPendingIntentEntity() {
        return this.channelBackupIntent;
    }

    private ListState cacheState;

    private ProductListActivity activity;
    public String channelKeyword;
    public String pvid;
    public String searchSource;
    public String lastSearchResultKey;
    public String categoryName;
    public String categoryId;
    public String sourceTag;

    public String keyword;
    public String keyword2;

    private JSONObject requestParams;
    public String activeTabFilter = "";
    public ProductTempParamEntity tempParam;
    private boolean isEmptyResult = false;
    private boolean isNoResult = false;
    private ActivityFilterEntity activityFilter;

    public final void initDelegates(ProductListActivity activity) {
        this.dynamicFilterHelper = new StateViewController(activity, this);
        this.filterBarView = new ProductListSortPresenter(activity, this);
        this.listLoader = new SceneSortPresenter(activity, this);

        final boolean isFlowMapDisabled = SearchFlowMapUtil.isFlowMapDisabled();
        // SortLayoutAdjuster is created only when flow map is enabled, holding the activity
        // weakly. Otherwise activityHelper stays null.
        if (!isFlowMapDisabled) {
            WeakReference<ProductListActivity> activityWeakReference = new WeakReference<>(activity);
            this.activityHelper = new SortLayoutAdjuster(activityWeakReference);
        }
    }

    public final void searchByKeyword(String keyword, boolean isListRequest, boolean insertCar, boolean clear) {
        // State is reset before the new keyword is stored and the last result key cleared.
        resetSearchState(insertCar, clear);
        this.keyword = keyword;
        lastSearchResultKey = "";

        filterHelper.setKeyWord(keyword);

        try {
            requestParams = new JSONObject();
            requestParams.put("keyword", SearchViewUtils.resolveValue(keyword, this.getIntentEntity().mHintKeyWord, this.getIntentEntity().mRealKeyWord));
            if (sortType == 0) {
                requestParams.remove("sort");
            } else {
                requestParams.put("sort", String.valueOf(sortType));
            }

            // The global purchase flag is added for list requests unless already present.
            if (isListRequest && !requestParams.has("globalPurchaseFilter")) {
                requestParams.put("globalPurchaseFilter", "1");
            }

            // A solidified current tab overrides the sort set above. Its filter key and
            // solidifyTab are added and sort removed, so the tab wins.
            if (this.getCurrentSortEntity() != null && !TextUtils.isEmpty(this.getCurrentSortEntity().solidifyTab) && !TextUtils.isEmpty(this.getCurrentSortEntity().tabFilter)) {
                String val = TextUtils.isEmpty(this.getCurrentSortEntity().tabFilterVal) ? "1" : this.getCurrentSortEntity().tabFilterVal;

                requestParams.put(this.getCurrentSortEntity().tabFilter, val);

                requestParams.put("solidifyTab", this.getCurrentSortEntity().solidifyTab);
                requestParams.remove("sort");
            }

            requestSearch(requestParams, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
