/*
 * Drives the search result page. The constructor reads the launching intent into one shared
 * request body, requestParams, and sends the first search. Almost every sort, tab, filter, coupon,
 * car-model and keyword method then edits that same body and passes it to requestSearch, which
 * resets the view, adds page-level values and calls sendRequest. sendRequest adds paging, tracking
 * and feature values, copies the body and hands the copy to the ListState request helper. The
 * ready params reach onSearchParamsReady through handleJsonResult, which sends the search through
 * the ProductListLoader, whose dataCallback posts the result to the ProductListController on the
 * UI handler. Filter models stay on searchConfig across answers, and releaseResources on detach
 * drops the loader and handler, so later sends and posts are skipped.
 */
package com.jd.lib.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.search.presenter2.ViewPresenter;
import com.jd.lib.search.callback3.DataCallback;
import com.jd.lib.search.component.ListItemManager;
import com.jd.lib.search.component.PageComponentManager;
import com.jd.lib.search.component.RequestHelper;
import com.jd.lib.search.core.model.entity.BindCar;
import com.jd.lib.search.core.model.entity.ChannelType;
import com.jd.lib.search.core.model.entity.IntentEntity;
import com.jd.lib.search.core.model.entity.UnifiedFilter;
import com.jd.lib.search.core.model.entity.productlist.ActivityFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.FilterBar;
import com.jd.lib.search.core.model.entity.productlist.FilterOutEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductListEntity;
import com.jd.lib.search.core.model.entity.productlist.ProductTempParamEntity;
import com.jd.lib.search.core.model.entity.productlist.Tag;
import com.jd.lib.search.core.model.entity.productlist.TiledFilterTagsEntity;
import com.jd.lib.search.core.model.entity.productlist.TopTagEntity;
import com.jd.lib.search.core.model.entity.productlist.WareInfoBean;
import com.jd.lib.search.filter.FilterPanelHelper;
import com.jd.lib.search.filter.FilterSelectHelper;
import com.jd.lib.search.filter.SortTabHelper;
import com.jd.lib.search.manager.CartManager;
import com.jd.lib.search.manager.EventManager;
import com.jd.lib.search.manager.ExposureManager;
import com.jd.lib.search.manager.ListDataManager;
import com.jd.lib.search.manager.PriceRefreshManager;
import com.jd.lib.search.manager.StateManager;
import com.jd.lib.search.manager.StyleManager;
import com.jd.lib.search.observer.ObserverGroup;
import com.jd.lib.search.page.PageHelper;
import com.jd.lib.search.productlist2.CartRecommendHelper;
import com.jd.lib.search.productlist2.ClickRecommendManager;
import com.jd.lib.search.productlist2.FloorViewCache;
import com.jd.lib.search.productlist2.HeaderBehaviorUtils;
import com.jd.lib.search.productlist2.IdPlusHelper;
import com.jd.lib.search.productlist2.InsertCardsHelper;
import com.jd.lib.search.productlist2.MiddleTagHelper;
import com.jd.lib.search.productlist2.ProductListController;
import com.jd.lib.search.productlist.BaseRequest;
import com.jd.lib.search.productlist.ProductListLoader;
import com.jd.lib.search.productlist.SearchRequest;
import com.jd.lib.search.state.SearchFilterState;
import com.jd.lib.search.tn2.TNApiExecutor;
import com.jd.lib.search.view2.ProductListView;
import com.jd.lib.search.util.KeywordUtils;
import com.jd.lib.search.util.SearchConfigCache;
import com.jd.lib.search.util.SearchDataUtils;
import com.jd.lib.search.util.SwitchUtils;
import com.jd.lib.search.view.Activity.ProductListActivity;
import com.jd.lib.search.view.behavior.RecyclerViewBehavior;
import com.jd.lib.search.view.fragment.SearchFilterFragment;
import com.jd.taronative.api.interfaces.templatefetcher.TNLoadInfo;
import com.weltetia.app.mall.bundle.mobileConfig.JDMobileConfig;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.jd.lib.search.accessibility.DepthBrowseTracker;
import com.jd.lib.search.accessibility.MotionTracker;
import com.jd.lib.search.core.model.entity.SearchMtaParams;
import com.jd.lib.search.core.model.entity.UnionParams;
import com.jd.lib.search.core.model.entity.productlist.SortConfigEntity;
import com.jd.lib.search.core.utils.SearchUnfiySoureUtil;
import com.jd.lib.search.mta2.ClickLogParams;
import com.jd.lib.search.mta2.MtaReporter;
import com.jd.lib.search.tnpage.TnPageContainer;
import com.jd.lib.search.util.SearchPageUtils;
import com.jd.taronative.api.TaroNative;
import com.weltetia.common.corepage.core.ITnc;
import com.weltetia.common.search.SingletonState;
import com.weltetia.jdsdk.utils.SDKUtils;
import java.util.Map;
import org.json.JSONArray;
import android.view.View;
import com.jd.lib.search.accessibility.BrowseDepthReporter;
import com.jd.lib.search.accessibility.ProductMtaBuilder;
import com.jd.lib.search.bridge2.ListState;
import com.jd.lib.search.bridge2.NativeEventDispatcher;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilter;
import com.jd.lib.search.core.model.entity.productlist.ConfiguredFilterGroup;
import com.jd.lib.search.mta.ProductListMtaReporter;
import com.jd.lib.search.sort.ProductListSortPresenter;
import com.jd.lib.search.sort.StateViewController;
import com.jd.lib.search.ui.ProductListUI;
import com.jd.lib.search.util.SearchSpUtil;
import com.jd.lib.search.util.SearchViewUtils;
import com.jd.lib.search.util.ViewUtil;
import com.jd.taronative.api.interfaces.view.TNExternalApi;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.JDPrivacyHelper;
import com.weltetia.jdsdk.utils.JDSharedPreferences;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.NetUtils;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.jd.lib.search.R;
import com.jd.lib.search.sort.SceneSortPresenter;
import com.jd.lib.search.accessibility.SearchFilterUtils;
import com.jd.lib.search.preload.PreloadView;
import com.jd.lib.search.productlist2.IdPlusFilterHolder;
import com.weltetia.common.entity.DesCommonUtils;
import java.util.Objects;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.search.filter.ProductListAdapter;
import com.jd.lib.search.core.model.entity.PriceFilter;
import com.jd.lib.search.core.model.entity.productlist.AddressFilterOut;
import com.jd.lib.search.core.model.entity.productlist.AiSearchFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.BaseTnConfigEntity;
import com.jd.lib.search.core.model.entity.productlist.DeliveryTimeMergeFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.HealthyFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.ShopFilterEntity;
import com.jd.lib.search.core.model.entity.productlist.TaroInfo;
import com.jd.lib.search.core.model.entity.productlist.TimeLineOutFilter;
import com.jd.lib.search.delegate.ViewDelegate;
import com.jd.lib.search.util.SearchResourceUtil;
import com.jd.lib.search.core.model.entity.productlist.TagContainerConfigV1366;
import com.jd.lib.search.accessibility.JsonBlockExtractor;
import com.jd.lib.search.mta2.ProductMtaReporter;
import com.jd.lib.search.jump.SearchJumpHelper;
import com.jd.lib.search.tracker.ExposureTracker;
import com.jd.lib.search.shopmta.ShopMtaTracker;
import com.weltetia.common.abmta.ABMtaUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.inter.JDOverseasUtil;
import android.content.Context;
import androidx.annotation.Nullable;
import com.jd.lib.search.accessibility.ExposureReporter;
import com.jd.lib.search.accessibility.ExposureStub;
import com.jd.lib.search.bridge2.BridgeController;
import com.jd.lib.search.core.model.entity.Search.HolidayWordInfo;
import com.jd.lib.search.core.model.entity.productlist.PriceInsertContentEntity;
import com.jd.lib.search.mta2.PageParamBuilder;
import com.jd.lib.search.navigate.SearchNavigator;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.unification.router.CallBackWithReturnListener;
import com.weltetia.sdk.bmode.util.JDBModeUtils;
import android.os.Bundle;
import com.jd.lib.search.accessibility.SortLayoutAdjuster;
import com.jd.lib.search.core.model.entity.DynamicFilterItem;
import com.jd.lib.search.core.model.entity.DynamicFilterPanelBean;
import com.jd.lib.search.core.model.entity.productlist.ClickRecommendEntity;
import com.jd.lib.search.core.model.entity.productlist.KeywordOriginSearchEntity;
import com.jd.lib.search.filter.FilterListener;
import com.jd.lib.search.tracker.SortExposureTracker;
import com.jd.lib.search.view2.EmptyProductListView;
import com.jd.lib.search.view2.SearchBaseView;
import com.jd.lib.search.util.SearchFlowMapUtil;
import com.jd.lib.search.util.SwitchModeCache;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import java.lang.ref.WeakReference;
import com.jd.lib.search.bridge2.EggsLayerController;
import com.jd.lib.search.core.constants.Event.ProductPageDataEvent;
import com.jd.lib.search.productlist2.SearchTabController;
import com.jd.lib.search.sort.SortTabPresenter;
import com.jd.lib.search.track.SearchPageTracker;
import com.jd.lib.search.util.SearchTabIdStore;
import com.weltetia.app.mall.privacy.JDPrivacyAgreeEvent;
import com.weltetia.common.ActivityNumController;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.jd.lib.search.accessibility.ThemeLayoutHelper;
import com.jd.lib.search.core.model.entity.Catelogy;
import com.jd.lib.search.core.model.entity.SearchFilter;
import com.jd.lib.search.store.ResultHolder;
import com.jd.lib.search.util.SearchJumpUtil;
import com.jd.lib.un.utils.UnAndroidUtils;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * Presenter for the search product list. It holds the current request parameters, sort and filter
 * state, and car model selection, and builds the tracking payloads sent for the page.
 *
 * 搜索商品列表页 Presenter：组装列表请求参数、分发事件总线消息、维护筛选状态
 */
public class ProductListPresenter extends ViewPresenter {
    /**
     * The static block below assigns its value 0, so it is not a compile-time constant and is read
     * when the class initialises.
     */
    public static final int INITIAL_STATE;
    /**
     * Last navigation change handed to applyFilterChange. Its "addPrams" keys were merged into
     * requestParams and its "removeParams" keys taken out. applyFilterValue and resetFilters (with
     * filterMode "2") use it to take those keys out again, and getFilterPoint reads its
     * "filterPoint". resetSearchState sets it to null.
     */
    public JSONObject extraParams;
    /**
     * Bar chosen through setSelectedFilterBar. While it is set, its filterBodyKey/filterValue pair
     * is in requestParams; setFilterBar removes that key again. appendFilterBarParams writes it
     * back after a tab filter is dropped.
     */
    public FilterBar filterBar;
    /**
     * Bar picked by index in selectFilterBarAt. Its filterPoint is what getFilterPoint falls back
     * to when extraParams is null.
     */
    public FilterBar lastSelectedFilterBar;
    /**
     * True when the last tab body had "filterTab" equal to "1" (applyTabFilter). While it is true,
     * sendRequest does not add the intent's filterSelfSecTag.
     */
    public boolean filterTab;
    public boolean filterExpanded;
    public boolean filterPanelShown;
    /**
     * Set by setPromotionAndTipSearch when both a promotion name and URL were given.
     * resetSearchState keeps activityFilter only while this is true, so the promotion survives a
     * new search.
     */
    private boolean hasPromotion;
    /**
     * Set by onPageDataSuccess once an answer has been shown.
     */
    public boolean firstPageLoaded;
    public String pageFrom;
    public String lastRequestId;
    /**
     * Car model set by applyCarModel or restoreCarModel. getCarModelId reads its decoded id only
     * while carModelDisabled is false; both resets and resetFilters set it to null.
     */
    private BindCar.CarModel carModel;
    /**
     * onEventMainThread handles list events only while this is false. resetSearchState and
     * resetSearch set it back to false before each search.
     */
    public boolean isDataLoaded;
    /**
     * Cleared whenever the sort changes or the state is reset.
     */
    public boolean hasMorePages;
    public String pageExtra;
    /**
     * The live request body shared by almost every method. Filter, sort, tab and coupon methods
     * edit it in place and then pass it to requestSearch. getSearchParams creates it on first use,
     * and several methods replace it wholesale with a merged filter body (applyFilter,
     * loadCachedParams, replaceParamsAndRefresh, applyFilterOut).
     */
    private JSONObject requestParams;
    public String pageLabel;
    /**
     * InsertCardsHelper, created by getFilterDataHelper2 on first use and cleared in
     * resetSearchState and resetSearch.
     */
    private InsertCardsHelper carHelper;
    public String pageMark;
    private JSONObject searchParams;
    /**
     * Same activity as the activity field. Set only in the constructor, while activity and
     * productListActivity are also updated by the onAttach methods.
     */
    public ProductListActivity listActivity;
    public boolean pageVisible;
    private CartManager cartManager;
    /**
     * Created by getCacheHelper on first use; resetSearchState clears its cache before a new
     * search.
     */
    private CartRecommendHelper cacheHelper;
    /**
     * Created by getFilterHelper2 on first use. Add-to-cart events and
     * "mainSearch_ContainerSendMsg" messages are passed to it.
     */
    private ClickRecommendManager filterHelper2;
    public String tabId;
    private ListItemManager listItemManager;
    public String tabName;
    public String tabType;
    private ExposureManager exposureManager;
    public String tabSource;
    public String requestId;
    /**
     * Values parsed from the launching intent. getIntentEntity creates an empty one on first use,
     * and switchChannel can swap it for channelBackupIntent.
     */
    public IntentEntity intentEntity;
    /**
     * IdPlusHelper made by getFilterManager on first use, with productListActivity. It holds the
     * id-plus (car model) filter entity that buildFilterEntities fills.
     */
    private IdPlusHelper filterManager;
    /**
     * Copy of the intent entity taken when switching to ChannelType.ALL while a channel name is
     * set. Switching back to a channel makes it the current intent entity again.
     */
    private IntentEntity channelBackupIntent;
    public ListDataManager listDataManager;
    /**
     * Filter drawer fragment. showFilterFragment makes and adds it; removeFilterFragment removes
     * it, destroys it and sets this back to null.
     */
    private SearchFilterFragment filterFragment;
    public StyleManager styleManager;
    private TNApiExecutor abTestHelper;
    /**
     * MiddleTagHelper made by getPageHelper on first use and cleared in both resets.
     */
    private MiddleTagHelper filterController;
    private RequestHelper requestHelper;
    public ChannelType channelType;
    private ProductListController filterPresenter;
    /**
     * Load description of the page container template, chosen by initTnPageContainer.
     */
    private TNLoadInfo tnLoadInfo;
    public String extraSource;
    public String extraParam;
    public FloorViewCache pendingFloorCache;
    public ProductListEntity.GlobalTipMap globalTipMap;
    private FilterPanelHelper filterPanelHelper;
    private FilterSelectHelper filterSelectHelper;
    private String prevQuery;
    private SortTabHelper sortTabHelper;
    /**
     * Reset to false by resetSearchState.
     */
    public boolean isFilterOpen;
    public WareInfoBean selectedWare;
    public String lastSkuId;
    public String lastLogId;
    public String searchWord;
    public String traceId;
    /**
     * Sort state as set by onSortClick: 0 means no "sort" key in the request, 1 is the forced
     * sort, 3 and 2 are the two price directions, and -2 means a tab filter is active instead of a
     * sort.
     */
    // 当前排序类型
    public int sortType = 0;
    public String filterIds = "";
    public String filterSource = "0";
    /**
     * Starts as "" and is private.
     */
    private String lastFilterKey = "";
    /**
     * Starts at 0.
     */
    public int totalCount = 0;
    public boolean showHeader = true;
    public String sessionId = "";
    /**
     * Filter entries shown outside the drawer, rebuilt from each answer by buildFilterEntities. An
     * entry's dateType tells which of its fields is filled: 1 promotion, 2 service, 3 id-plus, 4
     * expand or brand, 5 delivery time, 6 address, 7 price, 8 capsule, 9 shop, 10 merged delivery,
     * 11 health, 12 inspiration, 13 popular categories.
     */
    private ArrayList filterOutList = new ArrayList<>();
    /**
     * resetSearchState and resetPageState set it back to 0.
     */
    private int currentPage = 0;
    // 活动筛选曝光计数
    private int filterIndex = 0;
    public String sourceTag = "";
    public String sourceType = "";
    /**
     * Expand filters first met in updateFilters, keyed by expandSortName; they are written only
     * there.
     */
    private HashMap<String, UnifiedFilter> expandFilterMap = new HashMap<>();
    /**
     * True when a checked "self" = "1" service filter was seen (buildFilterEntities,
     * updateFilters). applyPageParams then adds "qpExclude" "64" and clears the flag, unless the
     * page params already carry "self" "1".
     */
    private boolean hasSelfFilter = false;
    public boolean isBrandChanged = false;
    /**
     * Position passed to the item's tracking getters in handleItemClick; resetSearchState sets it
     * back to -1.
     */
    public int selectedPosition = -1;
    public boolean hasBackUp = false;
    /**
     * Main-thread handler used by postToUi and postToUiDelayed. releaseResources removes its
     * pending posts and sets it to null, after which new posts are dropped.
     */
    private JDHandler uiHandler = new JDHandler();
    /**
     * 3 is the normal state. 4 is header mode, set by setHeaderMode, setSearchStateFour,
     * replaceParamsAndRefresh and loadCachedParams; in that mode buildFilterEntities returns at
     * once and updateFilterState does not save the page-1 sort JSON. resetFilterState,
     * onPageDataSuccess and refreshAfterReconnect put it back to 3.
     */
    private int retryCount = 3;
    // 记录fragment是否新建的状态
    private boolean fragmentNew = false;
    /**
     * Reset to false by resetSearchState.
     */
    public boolean carModelApplied = false;
    /**
     * Cleared by both resetSearchState and resetSearch.
     */
    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    private boolean firstLoad = true;
    /**
     * Set by onPageDataSuccess and cleared by resetPageState.
     */
    public boolean loadFinished = false;
    /**
     * resetSearchState and resetPageState set it back to true.
     */
    public boolean canLoadMore = true;
    public int anchorPosition = -100;
    private ObserverGroup pageObservers = new ObserverGroup();
    /**
     * Handed to searchConfig in the constructor.
     */
    private ObserverGroup dataObservers = new ObserverGroup();
    public boolean fromCache = false;
    /**
     * True until applyCarModel or restoreCarModel stores a parsed model. Both resets set it back,
     * so a model is never read across searches.
     */
    private boolean carModelDisabled = true;
    public boolean floatLayerShown = false;
    public boolean guideShown = false;
    private boolean isSearchEmpty = false;
    private boolean isNoResult = false;
    // Set once the page timing has been reported
    public boolean isNetworkError = false;
    /**
     * Template callback. onResult flags a failed template through handleTemplateError.
     * onDataLoaded gives the template to the controller only when the key is this instance's
     * managerKey.
     */
    private final DataCallback templateCallback = new DataCallback() {
        @Override
        public final void onResult(String key) {
            ProductListPresenter.handleTemplateError(ProductListPresenter.this, key);
        }

        @Override
        public final void onDataLoaded(JDJSONObject object, String key) {
            ProductListPresenter presenter = ProductListPresenter.this;
            // Only data requested by this page instance is rendered
            if (TextUtils.equals(presenter.managerKey, key)) {
                presenter.getFilterPresenter().onTemplateLoaded(object);
                // The page counts as rendered for the performance monitor right after the template
                // is applied.
                PerfMonitor.getInstance().onRender("com.jd.lib.search.view.Activity.ProductListActivity");
            }
        }
    };
    /**
     * Host activity. The onAttach methods can replace it with the view that attaches.
     */
    public ProductListActivity activity;
    /**
     * Flags of the current search: new search, coupon list, backup keyword and inserted counts.
     * releaseResources sets it to null, and several methods recreate it when they find it null.
     */
    public ProductTempParamEntity tempParam;
    /**
     * FloorViewCache returned by getFilterSource; cancelPendingTasks disposes it.
     */
    private FloorViewCache clickHandler;
    private PageHelper pageHelper;
    public StateManager stateManager;
    /**
     * Per-instance key: the activity class name followed by the millisecond clock at creation. The
     * intent entity, template callbacks and back-to-list events carry it, so one page instance
     * does not act on another's data.
     */
    public String managerKey;
    /**
     * Filter, sort and timing state of the page. getSearchConfig returns a new throwaway instance
     * while this is null, so values written through it are then lost.
     */
    private SearchFilterState searchConfig;
    public SearchRequest searchRequest;
    /**
     * The same loader is kept as bridge, through which searches are sent. releaseResources sets
     * bridge to null but not this field.
     */
    public ProductListLoader productListLoader;
    private long bundleVersionCode;
    public String searchDeviceId;
    /**
     * Created only while the price-refresh degrade switch is off; otherwise it stays null.
     */
    private PriceRefreshManager priceRefreshManager;
    private PageComponentManager componentManager;
    private EventManager eventManager;
    public String searchSource;
    public String functionId;
    /**
     * Promotion filter. It is built from the intent in the constructor and refilled by
     * "filterItemPromotion" entries; resetSearchState drops it unless hasPromotion is true.
     */
    private ActivityFilterEntity activityFilter;
    public String logidPrepage;
    public String pvidPrepage;
    public String keyWordPrepage;
    public String keyword;
    /**
     * Extra request values parsed from the intent's "pageParams" JSON string. fillExtendParams
     * copies the keys that a request does not already have.
     */
    public JSONObject pageParams;
    public String hotTagKeyword;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Builds the page state from the activity's launching intent and sends the first search. Order
     * matters: managerKey exists before anything can answer, searchConfig exists before the
     * request and the loader get it, the UI is attached before the keyword, sort and tags are
     * read, and sendRequest comes last, after applyPageParams.
     */
    public ProductListPresenter(ProductListActivity activity) {
        this.activity = activity;
        this.listActivity = activity;
        tempParam = new ProductTempParamEntity();
        clickHandler = new FloorViewCache(0);
        pageHelper = new PageHelper(this.activity, this);
        stateManager = new StateManager(this);
        // For example the activity class name with the clock value appended, so two pages opened
        // in the same session get different keys.
        String key = managerKey = ProductListActivity.class.getName() + System.currentTimeMillis();
        // The intent entity carries the key, so that answers tied to it can be matched to this
        // instance.
        getIntentEntity().mManagerKey = key;
        searchConfig = new SearchFilterState();
        // The filter state reports through checkedFilterSet, which getCheckedFilterSet also
        // exposes. The field initialiser has already run, although it is declared further down.
        searchConfig.setMtaReporter(checkedFilterSet);
        this.searchRequest = new SearchRequest(new HttpGroupUtil(), searchConfig);
        // Both productListLoader and bridge point to this loader, and every later search goes
        // through bridge.
        bridge = productListLoader = new ProductListLoader(new HttpGroupUtil());
        productListLoader.setState(searchConfig);
        searchConfig.setDataObservers(dataObservers);
        bundleVersionCode = AuraBundleConfig.getInstance().getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(12));
        searchDeviceId = CommonUtil.getStringFromPreference("searchDeviceId", "");
        // Count config slot 0 takes the remote "skuCountSize" value, "0" when none is configured.
        SearchDataUtils.setCountConfig(0,
                JDMobileConfig.getInstance().getConfig("JDSearch", "skuCountSize", "skuCountSize", "0"));
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchRefreshPriceDegrade1326")) {
            priceRefreshManager = new PriceRefreshManager();
        }
        // Marks when this page state was made.
        getSearchConfig().createTime = System.currentTimeMillis();
        SearchConfigCache configCache = SearchConfigCache.getInstance();
        // The shared search config is reloaded when it has expired or was never loaded.
        if (configCache.isExpired() || configCache.config == null) {
            SearchConfigCache.getInstance().refresh();
        }
        componentManager = new PageComponentManager(this.activity, this);
        // Creates the state view, sort and scene-sort presenters now, so their getters return them
        // from here on; getFilterPresenter2 never creates one itself.
        initDelegates(this.activity);
        eventManager = new EventManager(this);
        ProductListActivity uiActivity = this.activity;
        // The activity is attached as the UI only when it implements ProductListView.
        if (uiActivity instanceof ProductListView) {
            attachUI(uiActivity);
        }
        ProductListActivity requestActivity = this.activity;
        // The request is bound to the activity only when the activity implements IMyActivity.
        if (requestActivity instanceof IMyActivity) {
            BaseRequest request = this.searchRequest;
            if (request != null) {
                request.bindActivity(requestActivity);
            }
        }
        Activity hostActivity = this.activity;
        // With no intent or no extras the parsing block below is skipped, but the shared
        // parameter, tag and request steps after it still run, with their exceptions caught.
        if (hostActivity instanceof ProductListActivity) {
            Intent intent = hostActivity.getIntent();
            if (intent != null && intent.getExtras() != null) {
                // Fills the intent entity from the intent before any of its values are read below.
                getIntentEntity().initIntentValue(intent);
                // Only records the channel the intent names; setChannelType would also search before the page exists.
                this.channelType = getIntentEntity().getCurChannelType();
                searchSource = intent.getStringExtra("searchSource");
                // Unless the switch is on, the loader is given the intent's functionId, or
                // "search" when it is empty.
                if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchFunctionId1362")) {
                    String id;
                    if (TextUtils.isEmpty(functionId = intent.getStringExtra("functionId"))) {
                        id = "search";
                    } else {
                        id = functionId;
                    }
                    functionId = id;
                    ProductListLoader request = this.productListLoader;
                    if (request != null) {
                        request.setCustomFunctionId(id);
                    }
                }
                // A category entry ("prepath" equal to "isFromCategory") forces searchSource "4";
                // otherwise an empty source becomes "5". resetSearchState turns "4" back into "5"
                // on the next search.
                if (TextUtils.equals("isFromCategory", intent.getExtras().getString("prepath"))) {
                    searchSource = "4";
                } else if (TextUtils.isEmpty(searchSource)) {
                    searchSource = "5";
                }
                (activityFilter = new ActivityFilterEntity()).initActivityFilterFromIntent(intent);
                logidPrepage = intent.getStringExtra("logidPrepage");
                pvidPrepage = intent.getStringExtra("pvidPrepage");
                keyWordPrepage = intent.getStringExtra("keyWordPrepage");
                // Whether items without stock are masked comes from the "MASK_NO_STOCK" extra,
                // false when absent.
                getSearchConfig().maskNoStock = intent.getBooleanExtra("MASK_NO_STOCK", false);
                // Page variant B is shown when the intent entity's showPage is "B".
                getSearchConfig().isShowPageB = TextUtils.equals(getIntentEntity().showPage, "B");
                // Text shared from another app is used as the keyword
                if (TextUtils.equals("android.intent.action.SEND", intent.getAction())
                        && TextUtils.equals(intent.getType(), "text/plain")) {
                    this.keyword = intent.getStringExtra("android.intent.extra.TEXT");
                    // The sort extra is set to 0 and the preset sort dropped, so shared text is
                    // searched in the default order.
                    intent.putExtra("sortKey", 0);
                    searchConfig.presetSort = null;
                } else {
                    // Otherwise the "keyWord" extra wins; when it is empty the keyword already
                    // held stays, or "" when there is none.
                    String stringExtra = intent.getStringExtra("keyWord");
                    String currentKeyword = this.keyword;
                    if (TextUtils.isEmpty(stringExtra)) {
                        if (TextUtils.isEmpty(currentKeyword)) {
                            stringExtra = "";
                        } else {
                            stringExtra = currentKeyword;
                        }
                    }
                    this.keyword = stringExtra;
                }
                this.keyword = KeywordUtils.normalize(this.keyword);
                try {
                    // Bad JSON is printed and ignored, which leaves pageParams null.
                    String stringExtra = intent.getStringExtra("pageParams");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        pageParams = new JSONObject(stringExtra);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String currentKeyword = this.keyword;
                IntentEntity entity = this.intentEntity;
                // Resolved against the intent's hint and real keywords, the same call
                // getHintKeyword makes.
                this.keyword = SearchViewUtils.resolveValue(currentKeyword, entity.mHintKeyWord, entity.mRealKeyWord);
                int sortKey;
                if (getIntentEntity() != null) {
                    // Sort from the intent: a missing "sortKey" extra, or the value -1, gives 1;
                    // any other value is kept. For example no extra gives 1, and an explicit 0
                    // stays 0.
                    if (intent.hasExtra("sortKey") && (sortKey = intent.getIntExtra("sortKey", -1)) != -1) {
                        if (sortKey == 0) {
                            sortKey = 0;
                        }
                    } else {
                        sortKey = 1;
                    }
                    // Values other than 0, 1, 2, 3, 5 and 6 become 0; for example sortKey 4 ends
                    // as 0, which means no "sort" key.
                    if (sortKey != 0 && sortKey != 1 && sortKey != 2 && sortKey != 3 && sortKey != 5
                            && sortKey != 6) {
                        sortKey = 0;
                    }
                } else {
                    sortKey = 0;
                }
                sortType = sortKey;
                // The controller is set up before the filter tasks are queued.
                getFilterPresenter().init();
                // ShowFilterTask 0 is queued on the UI handler and task 1 runs through
                // SwitchUtils.runAsync.
                postToUi(new ShowFilterTask(this, 0));
                SwitchUtils.runAsync(new ShowFilterTask(this, 1));
            }
            try {
                if (intent.getBooleanExtra("is_allworld_shopping", false)) {
                    getSearchParams().put("globalPurchaseFilter", "1");
                }
                // hotSearchFlag is sent only when both the hot-search rank number and its title
                // are present; otherwise an earlier flag is removed.
                if (!TextUtils.isEmpty(getIntentEntity().hotSearchRankNum) && !TextUtils.isEmpty(getIntentEntity().hotSearchRankTitle)) {
                    getSearchParams().put("hotSearchFlag", "1");
                } else {
                    getSearchParams().remove("hotSearchFlag");
                }
                getSearchParams().put("keyword", this.keyword);
                IntentEntity entity = this.intentEntity;
                if (entity != null) {
                    String catelogyId = entity.catelogyId;
                    // A category id of "", "null" or "0" is treated as no category.
                    if (!TextUtils.isEmpty(catelogyId) && !TextUtils.equals(catelogyId, "null")
                            && !TextUtils.equals(catelogyId, "0")) {
                        getSearchParams().put("cid", this.intentEntity.catelogyId);
                    }
                    if (!TextUtils.isEmpty(this.intentEntity.author)) {
                        getSearchParams().put("author", this.intentEntity.author);
                        // An author or publisher search does not send a pvid.
                        getSearchParams().remove("pvid");
                    }
                    if (!TextUtils.isEmpty(this.intentEntity.publishers)) {
                        getSearchParams().put("publishers", this.intentEntity.publishers);
                        getSearchParams().remove("pvid");
                    }
                }
                // The sort is sent only when it is not 0, as a string; sortType 3 gives
                // "sort":"3".
                if (sortType != 0) {
                    getSearchParams().put("sort", "" + sortType);
                }
                // With the switch on the hint keyword is always matched; otherwise only when the
                // intent asks for it.
                if (SearchPageUtils.isMobileConfigSwitchOn("switchIsNeedMatchHint15270")) {
                    matchHintKeyword();
                } else {
                    IntentEntity hintEntity = this.intentEntity;
                    if (hintEntity != null && hintEntity.isNeedMatchHint) {
                        matchHintKeyword();
                    }
                }
                // Sets "keyword" to the resolved keyword and "page" to "1" for the first request.
                initSearchParams();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Collects the entry's top tags; collectTagParams turns them into request values.
                ArrayList list = new ArrayList<>();
                if (getIntentEntity().tteAll != null && getIntentEntity().tteAll.size() > 0) {
                    list.addAll(getIntentEntity().tteAll);
                }
                // Source "2" carries the next page's tag. When that tag restarts the search, its
                // queryKey becomes the keyword and "queryMode" "1" is sent.
                if (TextUtils.equals(getIntentEntity().productListSource, "2")) {
                    list.add(getIntentEntity().tteForNextPage);
                    TopTagEntity tteForNextPage = getIntentEntity().tteForNextPage;
                    TiledFilterTagsEntity tiledFilterTagsEntity = tteForNextPage.tiledFilterTagsEntity;
                    if (tiledFilterTagsEntity != null && tiledFilterTagsEntity.isRestartSearch()) {
                        this.keyword = tteForNextPage.tiledFilterTagsEntity.queryKey;
                        getSearchParams().put("queryMode", "1");
                    }
                } else if (TextUtils.equals(getIntentEntity().productListSource, "3")) {
                    TopTagEntity entity = new TopTagEntity();
                    entity.isJointTag = getIntentEntity().isJointTag;
                    entity.tagType = "1";
                    Tag tag = new Tag();
                    tag.showTxt = getIntentEntity().showText;
                    tag.searchTxt = getIntentEntity().searchText;
                    entity.tag = tag;
                    list.add(entity);
                    if (getIntentEntity().isJointTag) {
                        this.keyword = entity.tag.searchTxt;
                        if (!TextUtils.isEmpty(hotTagKeyword = getHintKeyword())) {
                            getSearchParams().put("hotTagKw", hotTagKeyword);
                        }
                    }
                } else if (TextUtils.equals(getIntentEntity().productListSource, "4")) {
                    TopTagEntity entity = new TopTagEntity();
                    entity.isJointTag = false;
                    entity.tagType = "5";
                    Tag tag = new Tag();
                    tag.showTxt = getIntentEntity().showText;
                    tag.searchTxt = getIntentEntity().searchText;
                    entity.tag = tag;
                    list.add(entity);
                    this.keyword = getIntentEntity().searchText;
                    getSearchParams().put("multiProductWord", entity.tag.searchTxt);
                }
                collectTagParams(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // true marks this as the first request for applyPageParams.
            applyPageParams(true, getSearchParams());
            // When it returns true the first request is not sent.
            if (handleSpecialKeyword(this.keyword)) {
                return;
            }
            sendRequest(true, getSearchParams());
        }
        try {
            // Starts the request helper, creating the page container first when needed. Any
            // exception is swallowed, so the constructor always completes.
            getRequestHelper().start();
        } catch (Exception ex) {}
    }

    /**
     * Writes the navigation values back into requestParams after a tab filter was removed, only
     * while filterSource is "2". It merges extraParams' "addPrams", then the current bar, then the
     * last selected bar; the last bar is written after filterBar, so on a shared key its value is
     * the one that stays.
     */
    private void appendFilterBarParams() {
        if (listActivity == null) {
            return;
        }
        if (TextUtils.equals("2", filterSource)) {
            try {
                JSONObject params = extraParams;
                if (params != null) {
                    JSONObject addParams = params.optJSONObject("addPrams");
                    SearchDataUtils.mergeJsonObjects(requestParams, addParams);
                }
                FilterBar bar = filterBar;
                if (bar != null) {
                    requestParams.put(bar.filterBodyKey, bar.filterValue);
                }
                FilterBar lastBar = lastSelectedFilterBar;
                if (lastBar != null) {
                    requestParams.put(lastBar.filterBodyKey, lastBar.filterValue);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Returns the already known expand filter matching this one, or registers it
    private UnifiedFilter findOrAddExpandFilter(UnifiedFilter filter) {
        // Matching goes by the known filter's expandType: "1" needs equal selectKey and
        // expandSortName, "2" equal expandSortId, "3" equal selectKey. The stored object is
        // returned, so a selection on it survives the new answer.
        if (filter == null) {
            return null;
        }
        // With no stored expand filters the new filter is returned as it is, without init or
        // registration.
        if (SearchDataUtils.isEmptyList(getSearchConfig().getExpandFilters())) {
            return filter;
        }
        for (UnifiedFilter known : getSearchConfig().getExpandFilters()) {
            if (known == null) {
                continue;
            }
            if (TextUtils.equals("1", known.expandType) && TextUtils.equals(known.selectKey, filter.selectKey)
                    && TextUtils.equals(known.expandSortName, filter.expandSortName)) {
                return known;
            }
            if (TextUtils.equals("2", known.expandType) && TextUtils.equals(known.expandSortId, filter.expandSortId)) {
                return known;
            }
            if (TextUtils.equals("3", known.expandType) && TextUtils.equals(known.selectKey, filter.selectKey)) {
                return known;
            }
        }
        // An unmatched filter is initialised, sized with the state's expandSize and appended, so
        // the next answer finds it.
        filter.init();
        filter.setNexpandSize(searchConfig.expandSize);
        getSearchConfig().getExpandFilters().add(filter);
        return filter;
    }

    private void attachOriginMtaParams(FilterOutEntity entity) {
        // While the bugfix switch is on the entry's originMtaParams stays as it is; otherwise it
        // gets the page's current keyword, sort and filter source.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchFilterOutMtaBugfix15270")) {
            return;
        }
        entity.originMtaParams = getMtaParams();
    }

    /** Clears the whole page state (filters and search) before a new search is started. */
    public final void resetSearchState() {
        // Same as resetSearchState(true, true): the intent entity's searchFilterType, searchType
        // and selectFilterItem are dropped as well.
        resetSearchState(true, true);
    }

    // Clears the page state before a new search is started
    private void resetSearchState(boolean clearFilterType, boolean clearSearchType) {
        // Resets view, flags, filters and paging in place but sends nothing, so callers set
        // requestParams and call requestSearch afterwards. clearFilterType drops the intent
        // entity's searchFilterType; clearSearchType drops its searchType and selectFilterItem.
        ProductListActivity currentActivity = listActivity;
        if (currentActivity != null) {
            currentActivity.getListBehavior();
            // Pinned list headers are released before the list scroll is reset.
            HeaderBehaviorUtils.releaseListHeaders(currentActivity);
        }
        ((ProductListView) getUI()).resetScroll();
        // A category-entry source "4" goes back to the default "5" once a new search starts.
        if (TextUtils.equals(searchSource, "4")) {
            searchSource = "5";
        }
        getSearchConfig().isSearchEmpty = false;
        getSearchConfig().isKeywordSearch = false;
        getSearchConfig().isSearchBusy = false;
        getSearchConfig().taroJson = null;
        selectedPosition = -1;
        getIntentEntity().clearIntentEntity();
        carModel = null;
        carModelDisabled = true;
        filterSource = "0";
        extraParams = null;
        filterBar = null;
        lastSelectedFilterBar = null;
        filterTab = false;
        isDataLoaded = false;
        hasMorePages = false;
        // sortType goes back to 0. Callers that need another value (onSortClick with -2) set it
        // again after this call.
        sortType = 0;
        hasSelfFilter = false;
        carModelApplied = false;
        canLoadMore = true;
        // tempParam may be null after releaseResources, so it is recreated instead of reset.
        ProductTempParamEntity param = tempParam;
        if (param != null) {
            param.resetTempParam();
        } else {
            tempParam = new ProductTempParamEntity();
        }
        ((ProductListView) getUI()).setHeaderVisible(true);
        getFilterSelectHelper().reset();
        getFilterPresenter2().resetSortTab();
        ((ProductListView) getUI()).clearList();
        // Forgets the controller's page tag, which buildWareKey reads for the coupon list.
        getFilterPresenter().pageTag = null;
        ((ProductListView) getUI()).hideKeywordBar();
        getFilterManager().getIdPlusModel().clearOutFilter();
        MiddleTagHelper tagHelper = this.filterController;
        if (tagHelper != null) {
            tagHelper.clear();
        }
        InsertCardsHelper cardsHelper = carHelper;
        if (cardsHelper != null) {
            cardsHelper.clear();
        }
        // Removes every filter-owned key from requestParams and clears the filter state.
        resetFilters();
        // The promotion is kept only when it came from setPromotionAndTipSearch.
        if (!hasPromotion) {
            activityFilter = null;
        }
        // The filter badge goes back to 0 selections.
        listActivity.updateFilterCount(0);
        getFilterPresenter().autoLoadEnabled = true;
        tempParam.isFilterTabCanClick = false;
        SearchFilterState config = this.searchConfig;
        if (config != null) {
            config.resetState();
        }
        isSearchEmpty = false;
        isNoResult = false;
        ArrayList outList = this.filterOutList;
        if (outList != null) {
            outList.clear();
        }
        getFilterPresenter().clearBetterBrandAdvice();
        // Search JSON and price sort info are cleared after resetState.
        if (config != null) {
            config.setSearchJson(null);
            config.setPriceSortInfo(null);
        }
        currentPage = 0;
        filterIndex = 0;
        // Forgets when the loader last sent a request.
        productListLoader.lastRequestTime = 0L;
        isFilterOpen = false;
        getSearchConfig().setClickRecommend(null);
        checkedStates.clear();
        if (clearFilterType) {
            getIntentEntity().searchFilterType = null;
        }
        if (clearSearchType) {
            getIntentEntity().searchType = null;
            getIntentEntity().selectFilterItem = null;
        }
        resetPageState();
        // Tiled tag values come from the entry's tags and must not carry into the next search.
        JSONObject params = requestParams;
        if (params != null) {
            params.remove("tiledFilterTagValue");
            requestParams.remove("pictagContent");
            requestParams.remove("tiledTagValue");
        }
        // No sort entry is selected after the reset, so getCurrentSortEntity returns null until a
        // tab is chosen.
        getFilterSelectHelper().getTabHelper().setSelectedSort(null);
        CartRecommendHelper recommendHelper = cacheHelper;
        if (recommendHelper != null) {
            recommendHelper.clearCache();
        }
        getIntentEntity().clearUnionParams();
        // Makes sure the request helper, and with it the page container, exists before the next
        // request.
        getRequestHelper();
    }

    private void handleSkuEvent(BaseEvent event) {
        // Copies an add-to-cart or buy-now event into a FieldBundle for the click-recommend
        // manager: skuId to title, source_type to subtitle, operation to actionUrl and number to
        // imageUrl. Events without a bundle are ignored.
        if (event != null && event.getBundle() != null) {
            BaseBundle bundle = event.getBundle();
            FieldBundle info = new FieldBundle();
            info.title = bundle.getString("skuId");
            info.subtitle = bundle.getString("source_type");
            info.actionUrl = bundle.getString("operation");
            info.imageUrl = bundle.getString("number");
            getFilterHelper2().onPageEvent(info);
        }
    }

    /**
     * Sort value that means no "sort" key in the request, as sortType 0 does.
     */
    public static final int DEFAULT_SORT = 0;

    /**
     * Sent as "logid" by loadPreviousMta on later pages and in the filter drawer's arguments.
     */
    public String channelKeyword;
    /**
     * Tag given to the loader with backup-keyword and recommend requests.
     */
    public String eventMessage;

    /**
     * cancelPendingTasks clears it.
     */
    public FloorViewCache flowStateHolder;

    /**
     * recommendShow, recommendKey and adLessOrNoInfo are sent back while hasBackUp is true and
     * cleared by resetSearchPageState; categoryId is used in tracking payloads.
     */
    public String categoryId, adLessOrNoInfo, recommendShow, recommendKey, keyword2, lastSearchWord;

    /**
     * Loader through which every request is sent. releaseResources sets it to null, and
     * onSearchParamsReady, sendRequest and the loader calls then do nothing.
     */
    public ProductListLoader bridge;
    /**
     * Reported as "slidetype" in click tracking, with 2 reported as "0"; -100 until it is set.
     */
    public int lastRequestCode = -100;

    /**
     * loadPreviousMta turns a true value into one "action":"back" and clears it.
     */
    public boolean isFilterOpened = false;

    /**
     * Tracking values of the page: keyword, mtest, category, and request and log ids per answer
     * source. toJSON and toJDJSON give the common tracking params, and fillRequestStats refills it
     * from each answer.
     */
    private ClickLogParams filterHelper = new ClickLogParams();

    private InsertCardsHelper insertCardsHelper;
    private TNApiExecutor tnApiExecutor;
    private TnPageContainer tnPageContainer;

    private void reportPageTiming() {
        // Reports the load timings once per flag cycle: the gaps between the stage timestamps on
        // searchConfig go to PerfMonitor as extra strings and, with the request id, to an async
        // system event. refreshAfterReconnect clears the flag, so a reload reports again.
        if (isNetworkError) return;
        isNetworkError = true;
        long currentTime = System.currentTimeMillis();
        // Reported as "keyWord": lastSearchWord passed through MtaReporter.valueOrDefault.
        String requestStatus = MtaReporter.valueOrDefault(lastSearchWord);
        // For example requestStartTime 1000, loadDuration 1600 and now 2000 give totalTime "1000",
        // requestTime "600" and renderTime "400"; beforeTime is requestStartTime minus
        // timeoutMillis.
        String cost1 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().requestStartTime - getSearchConfig().timeoutMillis, "");
        String cost2 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().requestStartTime, "");
        String cost3 = StringAppender.appendLongAndString(new StringBuilder(), currentTime - getSearchConfig().requestStartTime, "");
        String cost4 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().loadDuration - getSearchConfig().requestStartTime, "");
        String cost5 = StringAppender.appendLongAndString(new StringBuilder(), currentTime - getSearchConfig().loadDuration, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "keyWord", requestStatus);
        // Each extra below is the gap between two stages in a chain: request end to first paint,
        // load to render, render to click, click to expose, expose to scroll, scroll to data, data
        // to view, then cache, retry, elapsed, page load, update, last load and fetch.
        String value1 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().firstPaintTime - getSearchConfig().requestEndTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "tncBeforeHandleTime", value1);
        String value2 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().renderTime - getSearchConfig().loadDuration, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "eventBusTime", value2);
        String value3 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().clickTime - getSearchConfig().renderTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeHandleDataTime", value3);
        String value4 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().exposeTime - getSearchConfig().clickTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeTopViewTime", value4);
        String value5 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().scrollTime - getSearchConfig().exposeTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "topViewTime", value5);
        String value6 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().dataTime - getSearchConfig().scrollTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeHeaderViewTime", value6);
        String value7 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().viewTime - getSearchConfig().dataTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "headerViewTime", value7);

        String value8 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().cacheTime - getSearchConfig().viewTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "aiViewTime", value8);
        String value9 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().retryTime - getSearchConfig().cacheTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "filterTime", value9);
        String value10 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().elapsedTime - getSearchConfig().retryTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "sortTime", value10);
        String value11 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().pageLoadTime - getSearchConfig().elapsedTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "handleTnTime", value11);

        String value12 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().updateTime - getSearchConfig().pageLoadTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "beforeAdapterTime", value12);
        String value13 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().lastLoadTime - getSearchConfig().updateTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "handleAdapterTime", value13);
        String value14 = StringAppender.appendLongAndString(new StringBuilder(), getSearchConfig().fetchTime - getSearchConfig().lastLoadTime, "");
        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "lastFinishTime", value14);

        // "1" when the sort was cleared, reported as isFilterAsync.
        String filterStatus = getSearchConfig().isClearedSort ? "1" : "0";

        PerfMonitor.getInstance().addExtraStr("com.jd.lib.search.view.Activity.ProductListActivity", "isFilterAsync",  filterStatus);

        // With the draw-time switch on the page also counts as rendered at this point.
        boolean isOpenDrawTime = SearchPageUtils.isMobileConfigSwitchOn("switchDraReportTime15230");
        if (isOpenDrawTime) {
            PerfMonitor.getInstance().onRender("com.jd.lib.search.view.Activity.ProductListActivity");
        }

        JSONObject jName = new JSONObject();
        try {
            jName.put("keyWord", requestStatus);
            jName.put("beforeTime", cost1);
            jName.put("startRequestTime", cost2);
            jName.put("totalTime", cost3);
            jName.put("requestTime", cost4);
            jName.put("renderTime", cost5);
            jName.put("renderTime", cost5);
            jName.put("isFilterAsync", filterStatus);
            JSONArray requestList = new JSONArray();
            // Holds the request id of the tracking params when there is one.
            if (filterHelper != null && !TextUtils.isEmpty(filterHelper.getRequestId())) {
                requestList.put(filterHelper.getRequestId());
            }
            // "-100" as a string when there is no id, otherwise a one-element array.
            jName.put("request_id", SearchDataUtils.isEmptyJSONArray(requestList) ? "-100" : requestList);

            SearchMtaParams mtaBean = new SearchMtaParams();
            mtaBean.eventId = "Search_ProductList_function";
            mtaBean.pageId = "Search_ProductList";
            mtaBean.pageName = "com.jd.lib.search.view.Activity.ProductListActivity";
            mtaBean.jsonParam = jName.toString();
            MtaReporter.sendSysDataAsync(activity, mtaBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors on pendingValue for code that holds the presenter but not the instance
     * scope.
     */
    static String getPendingValue(ProductListPresenter presenter) {
        return presenter.pendingValue;
    }

    static void setPendingValue(ProductListPresenter presenter, String value) {
        presenter.pendingValue = value;
    }

    static void onSearchParamsReady(ProductListPresenter presenter, JSONObject params) {
        // Sends a ready search: stamps firstPaintTime, adds or removes "associateSkuId", sends the
        // search through the loader with dataCallback, pre-creates floor views unless switched
        // off, on page 1 gives the page container the union landing data, and finally dispatches
        // the params to it as "tnc_setSearchParams". Nothing happens once bridge is null.
        if (presenter.bridge != null) {
            if (presenter.getSearchConfig() != null) {
                presenter.getSearchConfig().firstPaintTime = System.currentTimeMillis();
            }
            if (params != null) {
                try {
                    boolean aiHit;
                    ProductListEntity entity;
                    ProductListEntity.ProductAbTags abTags;
                    // An AI hit needs the current product list's AB tags to have aiAbHitType "1".
                    if (presenter.getSearchConfig() != null && (entity = presenter.getSearchConfig().getProductList()) != null
                            && (abTags = entity.abTags) != null && TextUtils.equals(abTags.aiAbHitType, "1")) {
                        aiHit = true;
                    } else {
                        aiHit = false;
                    }
                    if (aiHit) {
                        // With an AI hit, the last element of the shared ref params'
                        // "ref_query_skuid" array becomes associateSkuId, unless the params
                        // already have one. For example ["11","22"] gives "22"; an empty array or
                        // another value type adds nothing.
                        if (!params.has("associateSkuId")) {
                            JSONObject refParams = SingletonState.getInstance().getRefParams();
                            String skuId;
                            Object skuValue;
                            JSONArray skuIds;
                            if (refParams != null && (skuValue = refParams.opt("ref_query_skuid")) instanceof JSONArray
                                    && (skuIds = (JSONArray) skuValue).length() != 0) {
                                skuId = skuIds.optString(skuIds.length() - 1);
                            } else {
                                skuId = null;
                            }
                            if (!TextUtils.isEmpty(skuId)) {
                                params.put("associateSkuId", skuId);
                            }
                        }
                    } else if (params.has("associateSkuId")) {
                        params.remove("associateSkuId");
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
            ProductListLoader loader = presenter.bridge;
            if (loader != null) {
                loader.requestSearch(presenter.activity, params,
                        loader.getHttpGroupUtil().getHttpGroupWithNPSGroup(presenter.activity, null),
                        presenter.keyword, presenter.dataCallback);
                // Unless the switch is on, a new floor cache preloads the floor views for each
                // request and replaces the old one.
                if (!SearchPageUtils.isMobileConfigSwitchOn("switchPreCreateSearchFloorCardContainer15320")) {
                    (presenter.floorViewCache = new FloorViewCache(1)).loadFloors(presenter.listActivity, presenter.getRequestHelper());
                }
                // Union data is given to the page only for page-1 requests.
                if (TextUtils.equals(params.optString("page"), "1")) {
                    ITnc tnc = presenter.getTnPageContainer().getTnc();
                    UnionParams unionParams = presenter.intentEntity.unionParams;
                    if (unionParams != null) {
                        boolean dataAvailable = unionParams.isDataAvailable();
                        String unionData = "";
                        // When union data is not usable the page is given "", replacing any
                        // earlier union data.
                        if (dataAvailable) {
                            try {
                                JSONObject unionJson = new JSONObject();
                                if (!TextUtils.isEmpty(unionParams.tnFloorId)) {
                                    unionJson.put("tnFloorId", unionParams.tnFloorId);
                                }
                                if (!TextUtils.isEmpty(unionParams.unionLandType)) {
                                    unionJson.put("unionLandType", unionParams.unionLandType);
                                }
                                if (!TextUtils.isEmpty(unionParams.unionUrl)) {
                                    unionJson.put("unionUrl", unionParams.unionUrl);
                                }
                                unionData = unionJson.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tnc.setPageData("union", unionData);
                    }
                }
            }
            if (params != null) {
                // The page container may not exist yet; then the dispatch is skipped.
                TnPageContainer container = presenter.tnPageContainer;
                if (container != null) {
                    container.dispatchEvent("tnc_setSearchParams", params);
                }
            }
        }
    }

    static void onRenderComplete(ProductListPresenter presenter, String requestTag) {
        // Only a render tagged with the current keyword marks the first page rendered and reports
        // the timing, so renders of an older keyword are ignored.
        if (TextUtils.equals(presenter.keyword, requestTag)) {
            presenter.getFilterPresenter().onFirstPageRendered();
            ProductListActivity activity = presenter.listActivity;
            if (activity != null) {
                activity.renderFinished = true;
            }
            presenter.reportPageTiming();
        }
    }

    private void applyAwPlanId() {
        // The stored "searchExtInfo" JSON gives "awPlanId" when its "planid" is not empty. An
        // empty or unparsable stored value leaves the params as they are.
        String extInfo = CommonUtil.getJdSharedPreferences().getString("searchExtInfo", "");
        if (TextUtils.isEmpty(extInfo)) {
            return;
        }
        JDJSONObject extJson = SearchDataUtils.parseJsonObject(extInfo);
        if (extJson == null) {
            return;
        }
        if (!TextUtils.isEmpty(extJson.optString("planid"))) {
            try {
                getSearchParams().put("awPlanId", extJson.optString("planid"));
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private void initTnPageContainer() {
        // The template is loaded by bundle id when the switch is on and TaroNative reports it
        // available. Otherwise it comes from the remote "switchTnPageContainer15220" config (URL,
        // version and MD5), or from the packaged values when that config is missing, with
        // lower-version and backup support turned on.
        tnLoadInfo = TNLoadInfo.Companion.create().loadByBundleId(true)
                .bundleId("taroNativeSpace@jdsearch@search_product_list_page_container");
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchLoadWithBundleId15260")
                || !TaroNative.INSTANCE.isTNAvailable("search", tnLoadInfo, true)) {
            Map configs = JDMobileConfig.getInstance().getConfigs("JDSearch", "switchTnPageContainer15220");
            String zipUrl;
            String templateId;
            String zipMd5;
            if (configs != null) {
                zipUrl = (String) configs.get("zipCdnUrl");
                templateId = (String) configs.get("fullGroupVersionCode");
                zipMd5 = (String) configs.get("zipMd5");
            } else {
                // Bundled fallback template when no remote config is available
                zipUrl = "https://storage.example/mpaas2-public/product/093165873/search_product_list_page_container/taroNative-search_product_list_page_container-20260107221915361.zip";
                templateId = "taroNativeSpace@jdsearch@search_product_list_page_container@15.22.0";
                zipMd5 = "13ab46c3f36ac1387512d7523d8f5cc2";
            }
            TNLoadInfo info = TNLoadInfo.Companion.create().templateId(templateId).fileMd5(zipMd5).fileUrl(zipUrl);
            Boolean enabled = Boolean.TRUE;
            tnLoadInfo = info.supportLowerVersion(enabled).supportBackup(enabled);
        }
        ProductListActivity activity = this.activity;
        TNLoadInfo loadInfo = tnLoadInfo;
        // The API executor is made once and reused, so initCacheState can pass it on.
        if (this.tnApiExecutor == null) {
            this.tnApiExecutor = new NativeApiBridge(this);
        }
        TNApiExecutor executor = this.tnApiExecutor;
        tnPageContainer = new TnPageContainer(activity, loadInfo, executor, this);
    }

    private static void appendPair(StringBuilder sb, String name, String value) {
        // Appends "@name::value," with each part passed through MtaReporter.valueOrDefault.
        sb.append("@").append(MtaReporter.valueOrDefault(name)).append("::").append(MtaReporter.valueOrDefault(value)).append(',');
    }

    /**
     * sendRequest resets it to 0 on page 1 and sends it as "secondInsedCount".
     */
    public int pageIndex = 0;

    /**
     * Replaced by a new cache for each request in onSearchParamsReady.
     */
    public FloorViewCache floorViewCache;

    private String pendingValue;
    private MotionTracker motionTracker;
    private DepthBrowseTracker dwellTracker;

    private void applyUnionLandParams() {
        // With usable union params the request gets tnFloorId and unionLandType, and
        // applyUnionRedirect then starts a landing request for land type "2".
        if (intentEntity != null && intentEntity.unionParams != null && intentEntity.unionParams.isDataAvailable()) {
            UnionParams up = intentEntity.unionParams;
            try {
                if (!TextUtils.isEmpty(up.tnFloorId)) {
                    getSearchParams().put("tnFloorId", up.tnFloorId);
                }
                if (!TextUtils.isEmpty(up.unionLandType)) {
                    getSearchParams().put("unionLandType", up.unionLandType);
                }
            } catch (Exception e) {
                // ignored
            }
            applyUnionRedirect();
        }
    }

    private void collectTagParams(ArrayList filterList) {
        // Turns top tags into request values joined with ";": non-joint type "1" tags add their
        // searchTxt to "tag", type "2" tags that do not restart the search add their tiledTagValue
        // to "tiledFilterTagValue", and any tag with a tiled name adds it to "pictagContent". Two
        // type "1" tags "red" and "large" give "tag":"red;large". An empty list changes nothing.
        if (SearchDataUtils.isEmptyList(filterList)) return;
        try {
            StringBuilder tag = new StringBuilder();
            StringBuilder tiledFilterTag = new StringBuilder();
            StringBuilder tiledPictagContent = new StringBuilder();
            for (int i = 0; i < filterList.size(); i++) {
                TopTagEntity topTagEntity = (TopTagEntity) filterList.get(i);
                if (topTagEntity == null) continue;

                if (TextUtils.equals(topTagEntity.tagType, "1")) {
                    if (topTagEntity.tag != null && !TextUtils.isEmpty(topTagEntity.tag.searchTxt) && !topTagEntity.isJointTag) {
                        if (tag.length() > 0){
                            tag.append(";");
                        }
                        tag.append(topTagEntity.tag.searchTxt);
                    }
                } else if (TextUtils.equals(topTagEntity.tagType, "2")) {
                    if (topTagEntity.tiledFilterTagsEntity != null && !TextUtils.isEmpty(topTagEntity.tiledFilterTagsEntity.tiledTagValue) && !topTagEntity.tiledFilterTagsEntity.isRestartSearch()) {
                        if (tiledFilterTag.length() > 0){
                            tiledFilterTag.append(";");
                        }
                        tiledFilterTag.append(topTagEntity.tiledFilterTagsEntity.tiledTagValue);
                    }
                }
                // This check runs for every tag type, not only type "2".
                if (topTagEntity.tiledFilterTagsEntity != null && !TextUtils.isEmpty(topTagEntity.tiledFilterTagsEntity.tiledTagName)) {
                    if (tiledPictagContent.length() > 0){
                        tiledPictagContent.append(";");
                    }
                    tiledPictagContent.append(topTagEntity.tiledFilterTagsEntity.tiledTagName);
                }
            }
            String tiledTagValue = tiledFilterTag.toString();
            String tag1 = tag.toString();
            String pictagContent = tiledPictagContent.toString();

            // The keyword is written again because the entry branches may have replaced
            // this.keyword.
            getSearchParams().put("keyword", getHintKeyword());
            if (!TextUtils.isEmpty(tag1)) {
                getSearchParams().put("tag", tag1);
            }
            if (!TextUtils.isEmpty(tiledTagValue)) {
                getSearchParams().put("tiledFilterTagValue", tiledTagValue);
            }
            // Joint-tag entries do not send pictagContent.
            if (!getIntentEntity().isJointTag && !TextUtils.isEmpty(pictagContent)) {
                getSearchParams().put("pictagContent", pictagContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportSortItemClick(int clickIndex, SortConfigEntity.SingleSortEntity sortInfo, String sortValue) {
        // "pos" is 1-based: index 0 is sent as "1".
        JDJSONObject jParam = new JDJSONObject();
        jParam.put("pos", "" + (clickIndex + 1));
        jParam.put("type", sortValue);

        if (searchConfig != null) {
            // Two one-shot flags skip the report: sourceValue "YES" or sortValue "1" is cleared
            // and nothing is sent.
            if (TextUtils.equals(searchConfig.sourceValue, "YES")) {
                searchConfig.sourceValue = "";
                return;
            }
        }

        if(searchConfig != null) {
            if(TextUtils.equals(searchConfig.sortValue, "1")) {
                searchConfig.sortValue = "";
                return;
            }
        }

        getSearchConfig().sourceValue = "";
        ((ProductListMtaReporter) getAdapter()).reportSortOption(jParam, sortInfo, 1);
    }

    private void applyUnionRedirect() {
        // Only union land type "2" with usable data asks the loader for the landing page, with the
        // union URL and keyword.
        if (getIntentEntity().unionParams == null || getIntentEntity().unionParams.isDataAvailable() == false) return;
        String landType = getIntentEntity().unionParams.unionLandType;
        if (!TextUtils.equals("2", landType)) return;

        if (bridge != null) {
            bridge.requestUnionLanding(getIntentEntity().unionParams.unionUrl, keyword);
        }
    }

    private void resetSearchPageState(JSONObject jParam) {
        // Forgets the recommend values of the last answer, on the presenter and in jParam, and
        // puts the controller back to page 1.
        isBrandChanged = false;
        getFilterPresenter().currentPage = 1;
        recommendShow = "";
        recommendKey = "";
        adLessOrNoInfo = "";
        globalTipMap = null;

        jParam.remove("recommendShow");
        jParam.remove("recommendKey");
        jParam.remove("adLessOrNoInfo");
        jParam.remove("recommendPage");
    }

    private void refreshFilterTags() {
        // Drops "tag", selects tag 0, strips filter keys through cleanRequestParams and clears the
        // promotion.
        if (requestParams != null) requestParams.remove("tag");
        listActivity.setTagSelection(0);
        requestParams = cleanRequestParams(requestParams);
        clearPromotionData();
    }

    private void removeFilterFragment() {
        // Removes the drawer fragment. When SDKUtils reports a version above 23 the commit allows
        // state loss, so it does not throw after the activity saved its state. The fragment is
        // then destroyed and forgotten, and the activity is told.
        SearchFilterFragment frag = filterFragment;
        if (listActivity != null && frag != null) {
            try {
                FragmentManager fm = listActivity.getSupportFragmentManager();
                FragmentTransaction t = fm.beginTransaction();
                t.remove(frag);
                boolean srcs = SDKUtils.isSDKVersionMoreThan23();
                if (srcs) {
                    t.commitAllowingStateLoss();
                } else {
                    t.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SearchFilterFragment fragment = filterFragment;
        if (fragment != null) {
            fragment.onDestroy();
            filterFragment = null;
        }
        final ProductListActivity activity = listActivity;
        if (activity != null) {
            activity.onFilterFragmentRemoved();
        }
    }

    private void updateFilterState(JSONObject jParam) {
        // Does nothing when the state or jParam is null.
        SearchFilterState config = searchConfig;
        if (SearchDataUtils.hasNullArg(config, jParam)) return;
        try {
            // With price hidden and the sort cleared, the stock filter is added first.
            if (!getSearchConfig().isShowPrice && getSearchConfig().isClearedSort) {
                ensureStockFilter();
            }
            // On page 1 outside header mode a copy of the first request body becomes the sort
            // JSON; it is set only while null, so the first copy is kept.
            if (getFilterPresenter().pageNum == 1 && retryCount != 4 && config.getSortJson() == null) {
                config.setSortJson(new JSONObject(jParam.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPreviousMta() {
        // Page 1 sends isDirectSearch ("1" when hint matching was asked) and the intent's
        // lastLogId; later pages send channelKeyword as the logid. Both are keyed by the intent's
        // lastPvid.
        try {
            if (getFilterPresenter().pageNum == 1) {
                JSONObject jParam = new JSONObject();

                String needMatchHint = getIntentEntity().isNeedMatchHint ? "1" : "0";
                jParam.put("isDirectSearch", needMatchHint);
                //传递logId
                jParam.put("logid", getIntentEntity().lastLogId);
                if (isFilterOpened) {
                    isFilterOpened = false;
                    jParam.put("action", "back");
                }
                SearchUnfiySoureUtil.loadPreviousMtaInfoWithPvId(getIntentEntity().lastPvid, jParam);
            } else {
                JSONObject jParam = new JSONObject();
                jParam.put("logid", channelKeyword);
                if (isFilterOpened) {
                    isFilterOpened = false;
                    jParam.put("action", "back");
                }
                SearchUnfiySoureUtil.loadPreviousMtaInfoWithPvId(getIntentEntity().lastPvid, jParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Filter point of the active bar or navigation change, put into the click log id; "" when
     * none.
     */
    private String filterPoint = "";
    /**
     * When true, applyPageParams adds "first_search" "1" once and clears it; fectchRecommendData
     * sets it.
     */
    public boolean isFirstLoad;
    public String addressName = "";
    public String addressId = "";
    public String hotTagTitle;
    public boolean isRefreshing = false;
    /**
     * Any of the three cleared flags makes hasFilterChanged report a change.
     */
    public boolean categoryFilterCleared;
    public boolean brandFilterCleared;
    public boolean carFilterCleared;
    /**
     * With a top tag, reportViewModeEvent caches the chosen view mode per category.
     */
    public boolean hasTopTag = false;
    public String filterDataHolder;

    private MotionTracker expandFilterCache;
    private ListState cacheState;
    private BrowseDepthReporter dataManager;
    public ProductMtaBuilder eventDispatcher;
    private ProductListController filterPanel;
    private StateViewController dynamicFilterHelper;
    private NativeEventDispatcher apiHelper;
    private ProductListSortPresenter filterBarView;
    private ClickLogParams checkedFilterSet = new ClickLogParams();

    public final NativeEventDispatcher getApiHelper() {
        // Made on first use and kept, so every card event goes through one dispatcher.
        if (apiHelper == null) {
            apiHelper = new NativeEventDispatcher(activity, this);
        }
        return apiHelper;
    }


    public final void setSortType(int sortType) {
        // Applies a sort value directly: 0 removes "sort", other values go through
        // setSortOrderLogged. The request goes back to page 1 without "superGoodFilter" and is
        // sent again.
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        ((ProductListMtaReporter) getAdapter()).reportSortClick(sortType);
        try {
            this.sortType = sortType;

            if (sortType == 0) {
                requestParams.remove("sort");
            } else {
                SearchPageUtils.setSortOrderLogged(requestParams, sortType);
            }

            requestParams.put("page", "1");
            requestParams.remove("superGoodFilter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        hasMorePages = false;

        requestSearch(requestParams, false, false);
    }


    public final void fectchRecommendData(JSONObject requestParams) {
        // Sends params straight through the loader with searchListener, skipping requestSearch's
        // view reset and page params. isInit and isFirstLoad are set first.
        isFirstLoad = true;
        if (null != bridge && activity instanceof IMyActivity) {
            getSearchConfig().isInit = true;
            bridge.requestSearch(activity, requestParams, bridge.getHttpGroupUtil().getHttpGroupWithNPSGroup(activity, null), eventMessage, searchListener);
        }
    }


    public final void setSelectedFilterBar(final FilterBar filterBar) {
        // Stores the bar, writes its key and value into requestParams, keeps its filter point,
        // sets the source to "2" and searches again. A null bar only changes the source.
        try {
            this.filterBar = filterBar;
            if (this.filterBar != null) {
                this.requestParams.put(this.filterBar.filterBodyKey, this.filterBar.filterValue);
                this.filterPoint = this.filterBar.filterPoint;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.filterSource = "2";
        requestSearch(this.requestParams, false, false);
    }

    public final List<FilterOutEntity> getFilterOutEntities() {
        return filterOutList;
    }

    public final String getFilterSummary() {
        // Joins the display names of the outside filters now in effect with "#", for example a
        // checked service "Free ship" and a clicked promotion "Sale" give "Free ship#Sale". Only
        // dateTypes 1 to 6 and 10 count; "-100" when none is in effect.
        String filterData = "-100";
        if (this.filterOutList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < filterOutList.size(); i++) {
                FilterOutEntity filterOutEntity = (FilterOutEntity) this.filterOutList.get(i);
                if (filterOutEntity == null) {
                    continue;
                }
                if (filterOutEntity.dateType == 2
                        && filterOutEntity.jdServiceFilter != null
                        && filterOutEntity.jdServiceFilter.isChecked()) {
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
            if (!TextUtils.isEmpty(result)) {
                filterData = result;
            }
        }

        return filterData;
    }


    public final void selectFilterBarAt(int filterBarIndex, List<FilterBar> filterBars) {
        // Keeps only the bar at filterBarIndex in requestParams: its key is put and every other
        // bar's key removed, so index 1 of three bars leaves bar 1 and drops bars 0 and 2. An
        // index out of range removes every bar's key and resets filter point and source. Both
        // cases search again.
        try {
            this.lastSelectedFilterBar = null;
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
        requestSearch(this.requestParams, false, false);
    }


    public final String buildSelectedFilterTags() {
        // Lists selected service, promotion and delivery-time filters as "label:value" pairs
        // joined with ";", e.g. a clicked promotion with id "100" gives the promotion label, a
        // colon and "100". Empty values add nothing; "-100" when nothing is selected.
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

        if (selected.length() == 0) {
            return "-100";
        }

        if (',' == selected.charAt(selected.length() - 1)) {
            selected.replace(selected.length() - 1, selected.length(), "");
        }
        return selected.length() != 0 ? selected.toString() : "-100";
    }


    /**
     * @return SearchFilterState
     */
    public final SearchFilterState getSearchConfig() {
        // Never returns null, but while searchConfig is null each call gets a new object, so
        // values set on it do not persist.
        return searchConfig == null ? new SearchFilterState() : searchConfig;
    }

    public final ProductListSortPresenter getFilterSelectHelper() {
        // initDelegates makes it and releaseResources drops it; this getter makes a new one when
        // it is missing.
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
        // The coupon is shown only when the answer has an eggs activity and the activity has a
        // coupon view.
        ProductListEntity productListEntity = searchConfig.getProductList();
        if (productListEntity != null && productListEntity.eggsAcitivity != null) {
            if (listActivity.getCouponView() != null) listActivity.getCouponView().showCoupon(productListEntity.eggsAcitivity.couponFilter, productListEntity);
        }
    }

    public final void replaceParamsAndRefresh(JSONObject params) {
        // Header mode (4) keeps buildFilterEntities from rebuilding the outside filters from this
        // answer; params become the request body.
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
        // getFilterPresenter2 is called only for its side effect.
        ProductListController filterPanel = this.filterPanel;
        if (filterPanel != null) {
            filterPanel.refresh();
        }
        getFilterPresenter2();
    }

    public final void updateFilterFragment() {
        // When the filter must be hidden the drawer is removed at once; otherwise an open drawer
        // only closes and a closed one is removed.
        if (getSearchConfig().forceHideFilter) {
            removeFilterFragment();
            return;
        }
        if (filterFragment == null) {
            return;
        }
        ProductListActivity activity = listActivity;
        if (activity == null) {
            return;
        }
        if (activity.isFilterOpen()) {
            filterFragment.close();
        } else {
            removeFilterFragment();
        }
    }

    public final void refreshFilterFragment() {
        // Only an open drawer reloads its filter data.
        if (filterFragment != null && listActivity != null) {
            if (listActivity.isFilterOpen()) {
                filterFragment.refreshFilterData();
            }
        }
    }

    public final void clearBannerView() {
        // The banner container is emptied and hidden after the adapters refresh.
        getFilterPresenter().refreshAdapters();

        if (getUI() != null && ((ProductListView) getUI()).getBannerContainer() != null) {
            ((ProductListView) getUI()).getBannerContainer().removeAllViews();
            ((ProductListView) getUI()).getBannerContainer().setVisibility(View.GONE);
        }
    }


    public final void ensureStockFilter() {
        // Adds the in-stock filter ("stock" "1") and its service id to "filterServiceIds", unless
        // a drawer exists, the state says to skip it, the request already has "stock", or a
        // configured filter uses bodyKey "stock". The id is added once: an empty list becomes the
        // id alone, "a" becomes "a," plus the id, and a list already holding it stays.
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
        if (!hasStock && !hasStockFilter) {
            try {
                getSearchParams().put("stock", "1");
                String filterServiceIds = getSearchParams().optString("filterServiceIds");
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
        // The id-plus request needs the loader and an IMyActivity host; it sends the entity's
        // param and the category id.
        if (bridge != null && activity instanceof IMyActivity) {
            bridge.requestIdPlus(activity, getFilterManager().getIdPlusEntity().idPlusParam,
                    categoryId, getFilterManager().getIdPlusCallback());
        }
    }

    public final void searchByKeyword(String keyword) {
        // Nothing is done before the privacy agreement is accepted.
        if (!JDPrivacyHelper.isAcceptPrivacy(activity)) {
            return;
        }
        // Backup flags and the backup entity are cleared before new backup keywords are asked for.
        this.tempParam.hasBackUpReturn = false;
        this.tempParam.hasBackUpReport = false;
        searchConfig.backupEntity = null;

        // Converge and channel pages do not request backup keywords
        if (!getIntentEntity().isConvergePage() && !getIntentEntity().isChannelSearch()) {
            bridge.requestBackupKeywords(SearchViewUtils.resolveValue(keyword,getIntentEntity().mHintKeyWord,getIntentEntity().mRealKeyWord), eventMessage);
        }
    }

    public final ListState getRequestHelper() {
        // The ListState needs the page container, so the first call may also build the container.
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
        // Marks the page as showing the coupon list (buildWareKey then adds pageTag) and searches
        // again.
        this.tempParam.isInCouponList = true;
        requestSearch(requestParams, false, false);
    }

    public final void removeCouponParams() {
        try {
            // Leaves the coupon list: "redEnvelope" goes, the current body is copied into the
            // search state, the source goes back to "0" and the list is searched again.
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
        // Only page-1 requests carry the banner flag.
        if (getFilterPresenter().pageNum != 1){
            return;
        }
        try {
            // The close time is stored under an MD5 of a fixed prefix plus the user pin, so each
            // user has their own.
            String CLOSE_KEY = Md5Encrypt.md5("top_aigc_banner_close_cache_key" + LoginUserBase.getUserPin());
            JDSharedPreferences sharePrefs = (JDSharedPreferences) SearchSpUtil.getPrefs();
            long closeTime = sharePrefs.getLong(CLOSE_KEY, 0);
            // A banner never closed (0 stored) sends no flag.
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

    public final void startNewSearch() {
        // Marks a new search, so showFilterFragment rebuilds the drawer's arguments, then searches
        // the current body.
        tempParam.isNewSearch = true;
        setFirstLoadData(getSearchConfig().isFromCategory, requestParams);
    }

    public final void reloadIfNetworkAvailable(boolean isNewSearch) {
        boolean fastClickWithin;
        // The fast-click check runs under the ViewUtil class lock.
        synchronized (ViewUtil.class) {
            fastClickWithin = ViewUtil.isFastClickWithin(1500L);
        }
        // A second click within 1.5 s, or no network, does nothing. Otherwise the preload view
        // shows, state resets (keeping the intent's types), paging goes to page 1 and the current
        // body is sent.
        if (!fastClickWithin && NetUtils.isNetworkAvailable()) {
            getFilterHelper().showPreLoad(!isRefreshing);
            resetSearchState(false, false);
            resetPage();
            requestPage(true);
            // With isNewSearch the retry count and the timing once-flag are reset as well, so the
            // next render reports timing again.
            if (isNewSearch) {
                refreshAfterReconnect();
            }
        }
    }

    public final void forwardApiRequest(String value, JSONObject addressJson, TNExternalApi apiAdapter, JSONObject requestParams) {
        // The dispatcher is made on first use (getApiHelper), so a card's first event is not dropped.
        getApiHelper().dispatchEvent(value, addressJson, apiAdapter, requestParams);
    }

    public final ProductMtaBuilder getEventDispatcher() {
        if (eventDispatcher == null) {
            eventDispatcher = new ProductMtaBuilder(this);
        }
        return eventDispatcher;
    }
    /**
     * Scene-sort presenter made in initDelegates and returned by getFilterPresenter2;
     * releaseResources sets it to null.
     */
    private SceneSortPresenter listLoader;
    public String filterTab2;
    public String pvid;
    /**
     * Set by the onAttach methods; resetSearch and getFilterManager use it.
     */
    public ProductListActivity productListActivity;

    public final void applyFilter(UnifiedFilter info) {
        // A filter without a selectKey is ignored; otherwise the whole request is rebuilt from the
        // state's merged filter params and searched.
        if (info == null || TextUtils.isEmpty(info.selectKey)) {
            return;
        }
        requestParams = SearchFilterUtils.mergeFilterParams(searchConfig);
        setFirstLoadData(getSearchConfig().isFromCategory, requestParams);
    }

    public final void resetSearch(boolean layerReset) {
        // Prepares the view for every request made through requestSearch. It dismisses dialogs,
        // resets the list behavior unless there is no result, clears car, tag and card state,
        // resets paging and the controller, puts the header view back in the banner container, and
        // resets the preload view.
        if (getUI() != null) {
            ((ProductListView) getUI()).dismissDialog();
        }
        // With no result the list behavior and header are left as they are.
        if (!isNoResult) {
            RecyclerViewBehavior.resetState(productListActivity, true);
            if (productListActivity != null) {
                productListActivity.setHeaderVisible(false);
            }
        }
        carModel = null;
        carModelDisabled = true;
        if (tempParam == null) {
            tempParam = new ProductTempParamEntity();
        }
        // the global address is kept only if it was set within the last 12 hours
        SingletonState.getInstance().setUseAddressGlobal(SingletonState.getInstance().useAddressGlobal && System.currentTimeMillis() - SingletonState.getInstance().timesTamp < 43200000L);
        if (filterController != null) {
            filterController.clear();
        }
        if (carHelper != null) {
            carHelper.clear();
        }
        checkedStates.clear();
        getSearchConfig().isSortReset = false;
        isDataLoaded = false;
        ((ProductListView) getUI()).hideKeywordBar();
        ((ProductListView) getUI()).showFilterPanel();
        resetPage();
        pvid = "";
        getFilterPresenter().clearData();
        // Both branches add the header to the banner container; the switch-off branch first
        // detaches it from its current parent, as a View with a parent cannot be added elsewhere.
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchRemoveHeaderBug15260")){
            clearBannerView();
            if (getUI() != null && ((ProductListView) getUI()).getBannerContainer()  != null &&  ((ProductListView) getUI()).getHeaderView()  != null){
                ((ProductListView) getUI()).getBannerContainer().addView(((ProductListView) getUI()).getHeaderView(), getListWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ProductListView) getUI()).getBannerContainer().setVisibility(View.VISIBLE);
            }
        } else{
            clearBannerView();
            if (getUI() != null && ((ProductListView) getUI()).getBannerContainer()  != null &&  ((ProductListView) getUI()).getHeaderView()  != null){
                if (((ProductListView) getUI()).getHeaderView().getParent()  != null) {
                    ((ViewGroup) ((ProductListView) getUI()).getHeaderView().getParent()).removeView(((ProductListView) getUI()).getHeaderView());
                }
                ((ProductListView) getUI()).getBannerContainer().addView(((ProductListView) getUI()).getHeaderView(), getListWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ProductListView) getUI()).getBannerContainer().setVisibility(View.VISIBLE);
            }
        }


        if (getPreloadView() != null) {
            // layerReset is requestSearch's resetFilter: a fresh search also resets the preload
            // layer.
            if (layerReset) {
                getPreloadView().resetWithLayer();
            } else {
                getPreloadView().resetWithoutLayer();
            }
        }
        if (getUI() != null) {
            Activity activity = productListActivity;
            View recyclerView = ((ProductListView) getUI()).getRecyclerView();
            if (!SearchDataUtils.hasNullArg(recyclerView, activity)) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
                    if (behavior instanceof RecyclerViewBehavior) {
                        // nothing further is done with the list behavior here
                    }
                }
                // 重置吸顶状态
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.sort_buttons_layout));
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.scene_sort_layout));
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.filter_buttons_undertabs_layout));
                HeaderBehaviorUtils.releaseHeaderView(activity.findViewById(R.id.product_list_channel_tip));
            }
        }
        PreloadView preloadView = getPreloadView();
        getSearchParams();
        Objects.requireNonNull(preloadView);
    }

    public final String getCarModelId() {
        // Prefers the decoded id of a model set by applyCarModel or restoreCarModel. Otherwise,
        // when the id-plus filter is for "carModel", has an id and is checked, its id is
        // decrypted: encryptType "1" uses SearchViewUtils.decryptParam, else triple-DES with the
        // DesCommonUtils key. A failure gives "".
        String decodedId = "";
        String modelId = "";
        if (carModel != null && !carModelDisabled) {
            modelId = carModel.modelIdDecode;
        }
        if (TextUtils.isEmpty(modelId)) {
            IdPlusFilterHolder idPlusFilterHolder = getFilterManager().getIdPlusModel();
            if (TextUtils.equals(idPlusFilterHolder.getIdPlusEntity().idPlusParam, "carModel")
                    && !TextUtils.isEmpty(idPlusFilterHolder.getIdPlusEntity().carModelId) && idPlusFilterHolder.getIdPlusOutFilter().isChecked) {
                try {
                    if (TextUtils.equals(idPlusFilterHolder.getIdPlusEntity().encryptType,"1")) {
                        decodedId =  SearchViewUtils.decryptParam(idPlusFilterHolder.getIdPlusEntity().carModelId, true);
                    } else {
                        decodedId =  DesCommonUtils.decryptThreeDESECB(idPlusFilterHolder.getIdPlusEntity().carModelId, DesCommonUtils.key);
                    }
                } catch (Exception ignored) {
                }
            }
            modelId = decodedId;
        }
        return modelId;
    }

    public final ClickRecommendManager getFilterHelper2() {
        // Made on first use and kept.
        if (filterHelper2 == null) {
            filterHelper2 = new ClickRecommendManager(this);
        }
        return filterHelper2;
    }
    private JSONObject cachedParams;

    private ViewDelegate viewDelegate;

    public final void buildFilterEntities(JDJSONObject filterObj) {
        // Rebuilds filterOutList from an answer. Models stored on searchConfig (address, delivery,
        // shop, price, service group, unified filters) are made on the first answer and reused
        // after, so selections survive later pages. Header mode (retryCount 4) skips the rebuild.
        if (retryCount == 4) {
            return;
        }
        if (filterObj == null) {
            return;
        }

        JDJSONObject filterItemsData = filterObj.optJSONObject("fastFilter");
        JDJSONObject filterData;

        // Without "fastFilter" the data is "filterItemsData"; with it, the "data" of its first
        // floor, or nothing when there are no floors.
        if(filterItemsData == null){
            filterData = filterObj.optJSONObject("filterItemsData");
        }else{
            JDJSONArray floors = filterItemsData.optJSONArray("floors");
            if(floors == null || floors.isEmpty()){
                filterData = null;
            }else{
                JDJSONObject floor = floors.optJSONObject(0);
                if(floor != null){
                    filterData = floor.optJSONObject("data");
                }else{
                    filterData = null;
                }
            }
        }

        if (filterData == null) {
            return;
        }
        // Cleared only after filter data was found, so an answer without it keeps the previous
        // entries.
        filterOutList.clear();

        // "nexpandSize" and "nexpandNumber" give -1 when not numbers; "nattrNumber" replaces
        // pageSize only when it parses, so "abc" leaves it unchanged.
        searchConfig.lastFilterIndex = SearchDataUtils.parseInt(-1,filterData.optString("nexpandSize"));
        searchConfig.lastSortIndex = SearchDataUtils.parseInt(-1,filterData.optString("nexpandNumber"));
        searchConfig.extraParams = filterData.optJSONObject("extNattrNumber");
        int pageSize = SearchDataUtils.parseInt(-1,filterData.optString("nattrNumber"));
        if (pageSize != -1) {
            searchConfig.pageSize = pageSize;
        }
        searchConfig.sortType = filterData.optString("expandText");

        JDJSONArray filterArray = filterData.optJSONArray("filterArr");
        if (filterArray == null) {
            return;
        }

        ArrayList<UnifiedFilter> unifiedFilters = new ArrayList<>();
        ArrayList<ConfiguredFilter> configuredFilters = new ArrayList<>();

        for (int i = 0; i < filterArray.size(); i++) {
            JDJSONObject JSONObject = filterArray.optJSONObject(i);
            if (JSONObject == null) {
                continue;
            }
            String type = JSONObject.optString("type");
            switch (type) {
                case "capsule":
                    // Capsule entries are dateType 8, with a 1-based title index: the first entry
                    // of the array gets "1".
                    TiledFilterTagsEntity tiledFilterTagsFilter = SearchDataUtils.parseObject(JSONObject.toString(),
                            TiledFilterTagsEntity.class);
                    if (tiledFilterTagsFilter == null) {
                        continue;
                    }
                    FilterOutEntity tiledFilterTagsFilterOut = new FilterOutEntity();
                    tiledFilterTagsFilterOut.tagsEntity = tiledFilterTagsFilter;
                    tiledFilterTagsFilter.titleIndex = SearchDataUtils.intToString(i + 1);
                    tiledFilterTagsFilterOut.dateType = 8;
                    attachOriginMtaParams(tiledFilterTagsFilterOut);
                    tiledFilterTagsFilter.originMtaParams = tiledFilterTagsFilterOut.originMtaParams;
                    filterOutList.add(tiledFilterTagsFilterOut);
                    break;
                case "filterItemPromotion":
                    // The promotion reuses activityFilter. It needs an id, type and image; it
                    // counts as clicked when requestParams' "promotionID" equals its id.
                    JDJSONObject promotionObj = JSONObject.optJSONObject("filterItemPromotion");
                    if (promotionObj == null) {
                        continue;
                    }
                    if (activityFilter == null) {
                        activityFilter = new ActivityFilterEntity();
                    }
                    activityFilter.promotionId = promotionObj.optString("promotionId");
                    activityFilter.promotionType = promotionObj.optString("promType");
                    activityFilter.promotionImgUrl = promotionObj.optString("imgUrl");
                    activityFilter.promotionName = promotionObj.optString("name");
                    activityFilter.ratio = promotionObj.optString("ratio");
                    if (TextUtils.isEmpty(activityFilter.promotionId)
                            || TextUtils.isEmpty(activityFilter.promotionType)
                            || TextUtils.isEmpty(activityFilter.promotionImgUrl)) {
                        continue;
                    }
                    activityFilter.hasClicked = (requestParams != null && requestParams.optString("promotionID").equals(activityFilter.promotionId));
                    FilterOutEntity activityFilterOut = new FilterOutEntity();
                    activityFilterOut.activityEntity = activityFilter;
                    activityFilterOut.dateType = 1;
                    activityFilterOut.mtaName = activityFilter == null ? "" : activityFilter.promotionName;
                    attachOriginMtaParams(activityFilterOut);
                    filterOutList.add(activityFilterOut);
                    break;
                case "popularCategories":
                    // With no unified filters stored yet, a new one with items is initialised and
                    // collected for storing at the end. Otherwise the stored match from
                    // findOrAddExpandFilter is used, so its selection carries on.
                    UnifiedFilter popularFilter = SearchDataUtils.parseObject(JSONObject.toString(), UnifiedFilter.class);
                    if (SearchDataUtils.isEmptyList(getSearchConfig().getUnifiedFilters())) {
                        if (popularFilter == null || SearchDataUtils.isEmptyList(popularFilter.items)) {
                            continue;
                        } else {
                            popularFilter.init();
                            popularFilter.setNexpandSize(searchConfig.lastFilterIndex);
                            unifiedFilters.add(popularFilter);
                        }
                    } else {
                        popularFilter = findOrAddExpandFilter(popularFilter);
                        if (popularFilter == null) {
                            continue;
                        }
                    }
                    FilterOutEntity popularFilterOut = new FilterOutEntity();
                    popularFilterOut.searchFilter = popularFilter;
                    popularFilterOut.dateType = 13;
                    popularFilterOut.mtaName = popularFilter.expandSortName;
                    attachOriginMtaParams(popularFilterOut);
                    filterOutList.add(popularFilterOut);
                    break;
                case "expand":
                case "brand":
                    // "expand" and "brand" entries share this path, as dateType 4.
                    UnifiedFilter brand = SearchDataUtils.parseObject(JSONObject.toString(), UnifiedFilter.class);
                    if (SearchDataUtils.isEmptyList(getSearchConfig().getUnifiedFilters())) {
                        if (brand == null || SearchDataUtils.isEmptyList(brand.items)) {
                            continue;
                        } else {
                            brand.init();
                            brand.setNexpandSize(searchConfig.lastFilterIndex);
                            unifiedFilters.add(brand);
                        }
                    } else {
                        brand = findOrAddExpandFilter(brand);
                        if (brand == null) {
                            continue;
                        }
                    }
                    // The brand filter (expandSortName "品牌") is single-choice and in the new style
                    // while isPriceLoaded is true.
                    if (brand != null && TextUtils.equals("品牌", brand.expandSortName)) {
                        brand.isSingle = getSearchConfig().isPriceLoaded;
                        brand.isNewBrandStyle = getSearchConfig().isPriceLoaded;
                    }
                    FilterOutEntity searchFilterOut = new FilterOutEntity();
                    searchFilterOut.searchFilter = brand;
                    searchFilterOut.dateType = 4;
                    searchFilterOut.mtaName = brand.expandSortName;
                    attachOriginMtaParams(searchFilterOut);
                    filterOutList.add(searchFilterOut);
                    break;
                case "addressFilter":
                    // The address filter is parsed from "addressFilter"."outer" only when none is
                    // stored; later answers reuse the stored one.
                    if (getSearchConfig().getAddressFilterOut() == null) {
                        JDJSONObject addressFilterObj = JSONObject.optJSONObject("addressFilter");
                        if (addressFilterObj == null) {
                            continue;
                        }
                        JDJSONObject outerObj = addressFilterObj.optJSONObject("outer");
                        if (outerObj == null) {
                            continue;
                        }
                        AddressFilterOut addressFilterOut = SearchDataUtils.parseObject(outerObj.toString(), AddressFilterOut.class);
                        if (addressFilterOut == null) {
                            continue;
                        }
                        getSearchConfig().setAddressFilterOut(addressFilterOut);
                    }
                    AddressFilterOut addressFilterData = getSearchConfig().getAddressFilterOut();
                    FilterOutEntity tabAddressFilterOut = new FilterOutEntity();
                    tabAddressFilterOut.mAddressFilterOut = addressFilterData;
                    tabAddressFilterOut.dateType = 6;
                    tabAddressFilterOut.mtaName = addressFilterData.addressName;
                    attachOriginMtaParams(tabAddressFilterOut);
                    filterOutList.add(tabAddressFilterOut);
                    break;
                case "deliveryTimeFilter":
                    // The delivery-time filter is parsed only once and reused after.
                    if (getSearchConfig().getTimeLineFilter() == null) {
                        JDJSONObject deliveryJson = JSONObject.optJSONObject("deliveryTimeFilter");
                        if (deliveryJson == null) {
                            continue;
                        }
                        TimeLineOutFilter timeLineFilter
                                = SearchDataUtils.parseObject(deliveryJson.toString(), TimeLineOutFilter.class);
                        if (timeLineFilter == null) {
                            continue;
                        }
                        getSearchConfig().setTimeLineFilter(timeLineFilter);
                    }
                    FilterOutEntity timeLineOutFilterOut = new FilterOutEntity();
                    timeLineOutFilterOut.timeLineOutFilter = getSearchConfig().getTimeLineFilter();
                    timeLineOutFilterOut.dateType = 5;
                    timeLineOutFilterOut.mtaName = getSearchConfig().getTimeLineFilter().exportedName;
                    attachOriginMtaParams(timeLineOutFilterOut);
                    filterOutList.add(timeLineOutFilterOut);
                    break;
                case "jdServer":
                    // Service filters are collected for a new group when none is stored. Otherwise
                    // the stored filter with the same bodyKey replaces the parsed one, keeping its
                    // checked state.
                    ConfiguredFilter jdServerFilter = SearchDataUtils.parseObject(JSONObject.toString(), ConfiguredFilter.class);
                    if (getSearchConfig().getConfiguredFilterGroup() == null || SearchDataUtils.isEmptyList(getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters())) {
                        if (jdServerFilter == null) {
                            continue;
                        } else {
                            configuredFilters.add(jdServerFilter);
                        }
                    } else {
                        if (jdServerFilter == null) {
                            continue;
                        } else if (getSearchConfig().getConfiguredFilterGroup() != null && !SearchDataUtils.isEmptyList(getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters())) {
                            for (ConfiguredFilter f : getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters()) {
                                if (f != null && TextUtils.equals(f.bodyKey, jdServerFilter.bodyKey)) {
                                    jdServerFilter = f;
                                    break;
                                }
                            }
                        }
                    }
                    FilterOutEntity jdServerFilterOut = new FilterOutEntity();
                    jdServerFilterOut.jdServiceFilter = jdServerFilter;
                    jdServerFilterOut.dateType = 2;
                    jdServerFilterOut.mtaName = jdServerFilter.showName;
                    attachOriginMtaParams(jdServerFilterOut);
                    // Each service entry sets the flag again, so it ends up reflecting only the
                    // last service entry: true when that one is a checked "self" = "1".
                    if (TextUtils.equals(jdServerFilter.checked, "YES") && TextUtils.equals(jdServerFilter.bodyKey,"self") && TextUtils.equals(jdServerFilter.bodyValue,"1")) {
                        hasSelfFilter = true;
                    } else {
                        hasSelfFilter = false;
                    }
                    filterOutList.add(jdServerFilterOut);
                    break;
                case "shopFilterTypeItems":
                    // The shop filter is parsed once and needs at least one shop.
                    if (getSearchConfig().getShopFilterEntity() == null) {
                        ShopFilterEntity shopFilter = SearchDataUtils.parseObject(JSONObject.toString(), ShopFilterEntity.class);
                        if (shopFilter == null || SearchDataUtils.isEmptyList(shopFilter.shopFilters)) {
                            continue;
                        }
                        getSearchConfig().setShopFilterEntity(shopFilter);
                    }
                    FilterOutEntity shopFilterOut = new FilterOutEntity();
                    shopFilterOut.shopFilterEntity = getSearchConfig().getShopFilterEntity();
                    shopFilterOut.dateType = 9;
                    shopFilterOut.mtaName = getSearchConfig().getShopFilterEntity().exportedName;
                    attachOriginMtaParams(shopFilterOut);
                    filterOutList.add(shopFilterOut);
                    break;
                case "priceFilter":
                    // A price filter is rebuilt from "price" when none is stored or the stored one
                    // should not show. An entry without "price" clears the stored filter, and one
                    // without a name or not meant to show is skipped after being stored.
                    if (getSearchConfig().getPriceFilter() == null || !getSearchConfig().getPriceFilter().isPriceShouldShow()) {
                        JDJSONObject priceObj = JSONObject.optJSONObject("price");
                        if (priceObj == null) {
                            getSearchConfig().setPriceFilter(null);
                            continue;
                        }
                        PriceFilter priceFilter = new PriceFilter(priceObj);
                        // 如果下发了priceFilter，从中读取exportedName和serviceId
                        JDJSONObject priceFilterObj = JSONObject.optJSONObject("priceFilter");
                        if (priceFilterObj != null) {
                            priceFilter.exportedName = priceFilterObj.optString("exportedName");
                            priceFilter.serviceId = priceFilterObj.optString("serviceId");
                        }
                        getSearchConfig().setPriceFilter(priceFilter);
                        if (TextUtils.isEmpty(priceFilter.exportedName) || !priceFilter.isPriceShouldShow()) {
                            continue;
                        }
                    }
                    // A stored filter without a name gets the price section string.
                    if (TextUtils.isEmpty(getSearchConfig().getPriceFilter().exportedName)) {
                        getSearchConfig().getPriceFilter().exportedName = SearchResourceUtil.getString(R.string.JDSEARCH_lib_search_filter_PriceSection);
                    }
                    FilterOutEntity priceFilterOut = new FilterOutEntity();
                    priceFilterOut.priceFilter = getSearchConfig().getPriceFilter();
                    priceFilterOut.dateType = 7;
                    priceFilterOut.mtaName = getSearchConfig().getPriceFilter().exportedName;
                    attachOriginMtaParams(priceFilterOut);
                    filterOutList.add(priceFilterOut);
                    break;
                case "idPlusFilter":
                    // Copies the id-plus (car model) values into the helper's entity; without
                    // "idPlusFilter" the text fields are set to "" while the bubble flag and
                    // configs stay.
                    JDJSONObject idObj = JSONObject.optJSONObject("idPlusFilter");
                    IdPlusHelper idPlusHelper = getFilterManager();
                    if (idObj != null) {
                        idPlusHelper.getIdPlusEntity().exportName = idObj.optString("exportName", "");
                        idPlusHelper.getIdPlusEntity().idPlusParam = idObj.optString("idPlusName", "");
                        idPlusHelper.getIdPlusEntity().loadingText = idObj.optString("loadingtext", "");
                        idPlusHelper.getIdPlusEntity().loadfailedText = idObj.optString("loadfailedtext", "");
                        idPlusHelper.getIdPlusEntity().idPlusBubble = idObj.optBoolean("idPlusBubble", false);
                        idPlusHelper.getIdPlusEntity().carModelId = idObj.optString("carModelId", "");
                        idPlusHelper.getIdPlusEntity().carModelName = idObj.optString("carModelName", "");
                        idPlusHelper.getIdPlusEntity().tips = idObj.optString("tips", "");
                        idPlusHelper.getIdPlusEntity().tipsColor = idObj.optString("tipsColor", "");
                        idPlusHelper.getIdPlusEntity().messageColor = idObj.optString("messageColor", "");
                        idPlusHelper.getIdPlusEntity().carLogoUrl = idObj.optString("carLogoUrl", "");
                        idPlusHelper.getIdPlusEntity().backGroundColor = idObj.optString("backGroundColor", "");
                        idPlusHelper.getIdPlusEntity().enhance = idObj.optString("enhance", "");
                        idPlusHelper.getIdPlusEntity().carLogoUrlBlack = idObj.optString("carLogoUrlBlack", "");
                        // Frequency control: template URL, version and MD5, plus record id, times
                        // and bubble type; displayedTime defaults to "1".
                        JDJSONObject configObj = idObj.optJSONObject("frequencyControlConfig");
                        if (configObj != null) {
                            BaseTnConfigEntity.FrequencyControlConfig frequencyControlConfig = new BaseTnConfigEntity.FrequencyControlConfig();
                            JDJSONObject frequencyControlTnTemplate = configObj.optJSONObject("tnTemplate");
                            if (frequencyControlTnTemplate != null) {
                                BaseTnConfigEntity.FrequencyControlConfig.TnTemplate tnTemplate =
                                        new BaseTnConfigEntity.FrequencyControlConfig.TnTemplate();
                                JDJSONObject innerTnTemplateObj = frequencyControlTnTemplate.optJSONObject("tnTemplate");
                                if (innerTnTemplateObj != null) {
                                    BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.InnerTnTemplate innerTnTemplate =
                                            new BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.InnerTnTemplate();
                                    innerTnTemplate.zipCdnUrl = innerTnTemplateObj.optString("zipCdnUrl", "");
                                    innerTnTemplate.fullGroupVersionCode = innerTnTemplateObj.optString("fullGroupVersionCode", "");
                                    innerTnTemplate.zipMd5 = innerTnTemplateObj.optString("zipMd5", "");
                                    tnTemplate.tnTemplate = innerTnTemplate;
                                }
                                JDJSONObject dataObj = frequencyControlTnTemplate.optJSONObject("data");
                                if (dataObj != null) {
                                    BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.Data data =
                                            new BaseTnConfigEntity.FrequencyControlConfig.TnTemplate.Data();
                                    data.carRecordId = dataObj.optString("carRecordId", "");
                                    data.frequencyTime = dataObj.optInt("frequencyTime", 0);
                                    data.frequencyControlTime = dataObj.optString("frequencyControlTime", "");
                                    data.bubbleType = dataObj.optString("bubbleType", "");
                                    data.displayedTime = dataObj.optString("displayedTime", "1");
                                    tnTemplate.data = data;
                                }
                                frequencyControlConfig.tnTemplate = tnTemplate;
                            }
                            ((BaseTnConfigEntity) idPlusHelper.getIdPlusEntity()).frequencyControlConfig = frequencyControlConfig;
                        }
                        // Bubble config: template, colors and texts, an optional button and the
                        // click and exposure event ids.
                        JDJSONObject bubbleConfigObj = idObj.optJSONObject("bubbleConfig");
                        if (bubbleConfigObj != null) {
                            BaseTnConfigEntity.BubbleConfig bubbleConfig = new BaseTnConfigEntity.BubbleConfig();
                            JDJSONObject tnTemplateObj = bubbleConfigObj.optJSONObject("tnTemplate");
                            if (tnTemplateObj != null) {
                                BaseTnConfigEntity.BubbleConfig.TnTemplate tnTemplate = new BaseTnConfigEntity.BubbleConfig.TnTemplate();
                                JDJSONObject innerTnTemplateObj = tnTemplateObj.optJSONObject("tnTemplate");
                                if (innerTnTemplateObj != null) {
                                    TaroInfo innerTnTemplate = new TaroInfo();
                                    innerTnTemplate.zipCdnUrl = innerTnTemplateObj.optString("zipCdnUrl", "");
                                    innerTnTemplate.fullGroupVersionCode = innerTnTemplateObj.optString("fullGroupVersionCode", "");
                                    innerTnTemplate.zipMd5 = innerTnTemplateObj.optString("zipMd5", "");
                                    tnTemplate.tnTemplate = innerTnTemplate;
                                }
                                JDJSONObject dataObj = tnTemplateObj.optJSONObject("data");
                                if (dataObj != null) {
                                    BaseTnConfigEntity.BubbleConfig.TnTemplate.TnTemplateData data =
                                            new BaseTnConfigEntity.BubbleConfig.TnTemplate.TnTemplateData();
                                    data.bgColor = dataObj.optString("bgColor", "");
                                    data.titleLabelText = dataObj.optString("titleLabelText", "");
                                    data.titleLabelTextColor = dataObj.optString("titleLabelTextColor", "");
                                    data.showButton = dataObj.optBoolean("showButton", false);
                                    // 解析按钮配置
                                    JDJSONObject buttonConfigObj = dataObj.optJSONObject("buttonConfig");
                                    if (buttonConfigObj != null) {
                                        BaseTnConfigEntity.BubbleConfig.TnTemplate.ButtonConfig buttonConfig =
                                                new BaseTnConfigEntity.BubbleConfig.TnTemplate.ButtonConfig();
                                        buttonConfig.buttonText = buttonConfigObj.optString("buttonText", "");
                                        buttonConfig.buttonBgColor = buttonConfigObj.optString("buttonBgColor", "");
                                        buttonConfig.buttonTextColor = buttonConfigObj.optString("buttonTextColor", "");
                                        buttonConfig.jumpUrl = buttonConfigObj.optString("jumpUrl", "");
                                        data.buttonConfig = buttonConfig;
                                    }
                                    JDJSONObject buryPointObj = dataObj.optJSONObject("buryPoint");
                                    if (buryPointObj != null) {
                                        BaseTnConfigEntity.BubbleConfig.TnTemplate.BuryPoint buryPoint =
                                                new BaseTnConfigEntity.BubbleConfig.TnTemplate.BuryPoint();
                                        buryPoint.click_eventid = buryPointObj.optString("click_eventid", "");
                                        buryPoint.expo_eventid = buryPointObj.optString("expo_eventid", "");
                                        data.buryPoint = buryPoint;
                                    }
                                    tnTemplate.data = data;
                                }
                                bubbleConfig.tnTemplate = tnTemplate;
                            }
                            ((BaseTnConfigEntity) idPlusHelper.getIdPlusEntity()).bubbleConfig = bubbleConfig;
                        }

                    } else {
                        idPlusHelper.getIdPlusEntity().exportName = "";
                        idPlusHelper.getIdPlusEntity().idPlusParam = "";
                        idPlusHelper.getIdPlusEntity().loadingText = "";
                        idPlusHelper.getIdPlusEntity().loadfailedText = "";
                        idPlusHelper.getIdPlusEntity().carModelId = "";
                        idPlusHelper.getIdPlusEntity().carModelName = "";
                        idPlusHelper.getIdPlusEntity().tips = "";
                        idPlusHelper.getIdPlusEntity().tipsColor = "";
                        idPlusHelper.getIdPlusEntity().messageColor = "";
                        idPlusHelper.getIdPlusEntity().carLogoUrl = "";
                        idPlusHelper.getIdPlusEntity().backGroundColor = "";
                        idPlusHelper.getIdPlusEntity().enhance = "";
                        idPlusHelper.getIdPlusEntity().carLogoUrlBlack = "";
                    }

                    FilterOutEntity idPlusFilterOut = new FilterOutEntity();
                    // The outside entry is built from the helper's model after the entity was
                    // updated.
                    idPlusFilterOut.idPlusOutEntity = getFilterManager().getIdPlusModel().buildOutFilter();
                    idPlusFilterOut.dateType = 3;
                    idPlusFilterOut.mtaName = getFilterManager().getIdPlusModel().getIdPlusOutFilter().exportName;
                    attachOriginMtaParams(idPlusFilterOut);
                    filterOutList.add(idPlusFilterOut);
                    break;
                case "inspTriggerFilter":
                    // Inspiration entries are dateType 12, with no mtaName.
                    AiSearchFilterEntity aiSearchFilterEntity = SearchDataUtils
                            .parseObject(JSONObject.toString(), AiSearchFilterEntity.class);
                    FilterOutEntity aiSearchEntityOut = new FilterOutEntity();
                    aiSearchEntityOut.aiSearchFilterEntity = aiSearchFilterEntity;
                    aiSearchEntityOut.dateType = 12;
                    attachOriginMtaParams(aiSearchEntityOut);
                    filterOutList.add(aiSearchEntityOut);
                    break;
                case "health":
                    // Each health item becomes its own dateType 11 entry.
                    JDJSONArray array = JSONObject.optJSONArray("items");
                    if (array == null || array.isEmpty()) {
                        continue;
                    }
                    List<HealthyFilterEntity> healthyEntityList = SearchDataUtils.parseList(array.toString(), HealthyFilterEntity.class);
                    if (healthyEntityList == null) {
                        continue;
                    }
                    for (HealthyFilterEntity healthyFilterEntity : healthyEntityList) {
                        FilterOutEntity healthyEntityOut = new FilterOutEntity();
                        healthyEntityOut.mHealthyFilterEntity = healthyFilterEntity;
                        healthyEntityOut.dateType = 11;
                        healthyEntityOut.mtaName = healthyFilterEntity.exportedName;
                        attachOriginMtaParams(healthyEntityOut);
                        filterOutList.add(healthyEntityOut);
                    }
                    break;
                case "deliveryTimeMergeFilter":
                    // The merged delivery filter is parsed once and reused after.
                    if (getSearchConfig().deliveryTimeFilter == null) {
                        JDJSONObject deliveryJson = JSONObject.optJSONObject("deliveryTimeMergeFilter");
                        if (deliveryJson == null) {
                            continue;
                        }
                        DeliveryTimeMergeFilterEntity entity = SearchDataUtils.parseObject(deliveryJson.toString(), DeliveryTimeMergeFilterEntity.class);
                        if (entity == null) {
                            continue;
                        }
                        getSearchConfig().deliveryTimeFilter = entity;
                    }
                    FilterOutEntity filterOut = new FilterOutEntity();
                    filterOut.deliveryTimeMergeFilter = getSearchConfig().deliveryTimeFilter;
                    filterOut.dateType = 10;
                    filterOut.mtaName = getSearchConfig().deliveryTimeFilter.exportedName;
                    attachOriginMtaParams(filterOut);
                    filterOutList.add(filterOut);
                    break;
            }

        }

        // The new unified filters and service group are stored only when none were, so the first
        // answer's objects stay in use.
        if (SearchDataUtils.isEmptyList(getSearchConfig().getUnifiedFilters())) {
            getSearchConfig().setUnifiedFilters(unifiedFilters);
        }
        if (getSearchConfig().getConfiguredFilterGroup() == null || SearchDataUtils.isEmptyList(getSearchConfig().getConfiguredFilterGroup().getConfiguredFilters())){
            ConfiguredFilterGroup configuredFilterGroup = new ConfiguredFilterGroup();
            configuredFilterGroup.setConfiguredFilters(configuredFilters);
            getSearchConfig().setConfiguredFilterGroup(configuredFilterGroup);
        }

        // Exposures are reported only with a sort tab, on the first load and with entries present.
        if (getFilterSelectHelper().getSortTab() != null
                && getSearchConfig().isFirstLoad
                    && SearchDataUtils.isNotEmptyList(filterOutList)) {

            // Page 1 reports the id-plus exposure with its bind status and "opt" "1" when checked,
            // "0" otherwise.
            if (getFilterPresenter().pageNum == 1) {
                String idPlusSwitch = "0";
                if (getFilterManager().getIdPlusModel().getIdPlusOutFilter().isChecked) {
                    idPlusSwitch = "1";
                }

                JSONObject jsonObject = getDefaultParams();
                try {
                    jsonObject.put("bindStatus", getFilterManager().getIdPlusModel().getBindStatus());
                    jsonObject.put("opt", idPlusSwitch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MtaReporter.sendExposureWithJson(activity, "Searchlist_MyIDPlus_Expo",
                        MtaReporter.joinWithUnderscore(categoryId, getFilterManager().getIdPlusEntity().exportName, idPlusSwitch),
                        "Search_ProductList",
                        "com.jd.lib.search.view.Activity.ProductListActivity", "", jsonObject);
            }

            if (activityFilter != null
                    && !TextUtils.isEmpty(activityFilter.promotionId)
                    && !TextUtils.isEmpty(activityFilter.promotionImgUrl)) {
                // Counts answers carrying a usable promotion; only the first is reported, so the
                // second answer makes it 2 and sends nothing.
                filterIndex++;
            }
            if (filterIndex == 1) {
                ((ProductListMtaReporter) getAdapter()).reportSpecialActivityExpo(activityFilter);
            }
            getCachedPage(1);
        }
    }

    /**
     * Request key of the tab filter now applied. It is removed from requestParams when another tab
     * or no tab is chosen; null or "" means none.
     */
    public String activeTabFilter = "";
    public WareInfoBean wareInfo;

    public final void resetPage() {
        // Empties the list, reports the survey-star exposure for wareInfo, clears the backup
        // report flag and puts the controller back on page 1.
        refreshProductList(false);
        ((ProductListMtaReporter) getAdapter()).reportSurveyStarExpo(wareInfo);
        if (tempParam != null) {
            tempParam.hasBackUpReport = false;
        }

        getFilterPresenter().pageNum = 1;
        getFilterPresenter().currentPageNum = 1;
        hasBackUp = false;
    }

    public final JSONObject getCachedParams(int pageNum) {
        // Page tracking params without the caller; an empty object when there are none.
        return filterHelper != null ? filterHelper.toJSONWithoutCaller(pageNum) : new JSONObject();
    }

    public final JSONObject getCachedPage(int pageNum) {
        return filterHelper != null ? filterHelper.toJSON(pageNum) : new JSONObject();
    }

    public final void applyFilterResponse(JSONObject filterBody) {
        // With "status" "0" the body's "removeParams" keys are first taken out. The body is kept
        // in cachedParams, whose keys resetFilters removes later, and merged into requestParams
        // before the search.
        if (filterBody == null) return;
        if (TextUtils.equals(filterBody.optString("status"), "0")) {
            JSONArray remove = filterBody.optJSONArray("removeParams");
            if (remove != null && remove.length() != 0 && requestParams != null) {
                for (int i = 0; i < remove.length(); i++) {
                    String key = remove.optString(i);
                    if (!TextUtils.isEmpty(key)) requestParams.remove(key);
                }
            }
        }
        cachedParams = filterBody;
        SearchDataUtils.mergeDecodedJsonCopy(requestParams, filterBody);
        requestSearch(requestParams, false, false);
    }

    public final void setFilterBar(FilterBar bar) {
        // Clears a bar: its key leaves the request, filter point and source reset, and the list is
        // searched again.
        try {
            filterBar = bar;
            if (bar != null) {
                requestParams.remove(bar.filterBodyKey);
            }
            filterPoint = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        filterSource = "0";
        requestSearch(requestParams, false, false);
    }

    public final JSONObject getDefaultParams() {
        return filterHelper != null ? filterHelper.toJSON(1) : new JSONObject();
    }

    public final void applyTabFilter(JSONObject tabBody) {
        // With the header bugfix switch off, filterTab and the tab's filter key come from the
        // body, and an empty "tabFilter" removes the previous key. With the switch on the body is
        // ignored and all filters are reset instead. Both ways the tab state resets and the search
        // is sent.
        if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderOptBugfixNewTab15260") && tabBody != null) {
            filterTab = TextUtils.equals(tabBody.optString("filterTab"), "1");
            if (TextUtils.isEmpty(tabBody.optString("tabFilter"))) {
                requestParams.remove(activeTabFilter);
                activeTabFilter = null;
            } else {
                activeTabFilter = tabBody.optString("tabFilter");
            }
        }
        getFilterSelectHelper().resetTabState();
        productListActivity.refreshSortTab();
        if (SearchPageUtils.isMobileConfigSwitchOn("switchSearchHeaderOptBugfixNewTab15260")) {
            resetFilters();
            getSearchConfig().setFilterVisible(true);
        }
        requestSearch(requestParams, false, false);
    }
    public String pageEntrance;
    private MiddleTagHelper middleTagHelper;
    public String areaId;
    private boolean filterChanged = false;
    public boolean hasLoadedData = false;
    public HashMap<Integer, Boolean> positionFlags = new HashMap<>();
    /**
     * needRefresh, positionFlags and hasLoadedData start cleared.
     */
    public boolean needRefresh = false;


    public final void handleItemClick(WareInfoBean ware, int pos) {


        // One tag config is reused for the ad word, slave info and short reviews: position 0 is
        // tried first, then position 1.
        final TagContainerConfigV1366 tagConfig = new TagContainerConfigV1366();
        tagConfig.showStyle = 3;
        // Articles, doctor cards, O2O items, rank lists and auction cards each have their own
        // report; every other product gets the full click payload below.
        if (TextUtils.equals(ware.wareType, "article")) {
            //发现好物商品上报点击
            String articleType = ware.articleType;
            if (TextUtils.equals("3", articleType)) {
                //发现好物商品上报点击
                ((ProductListMtaReporter) getAdapter()).reportDiscoverGoodsExpo(ware, String.valueOf(pos));
            } else {
                //信息流文章点击
                ((ProductListMtaReporter) getAdapter()).reportContentExpo(ware, String.valueOf(pos));
            }
        } else if (TextUtils.equals(ware.wareType, "doctor") || TextUtils.equals(ware.wareType, "doctorstyle12")) {
            ((ProductListMtaReporter) getAdapter()).reportDoctorExpo2(ware, pos);
        } else if (!TextUtils.isEmpty(ware.o2oWareType) && !ware.isO2odistanceStyle() || ware.isJDDJNewStyle()) {
            ((ProductListMtaReporter) getAdapter()).reportO2oProductMta(ware, String.valueOf(pos));
        } else {

            if (TextUtils.equals(ware.wareType, "ranktop")) {
                ((ProductListMtaReporter) getAdapter()).reportRanklistClick(ware,  String.valueOf(pos));
            } else if (TextUtils.equals(ware.wareType, "paiMaiCard")) {
                ((ProductListMtaReporter) getAdapter()).reportInnerMaterialClick(ware, pos);

            } else {
                String perssparam = getFilterDataHelper().buildTrace(ware.wareId);

                String sourceValue = "NULL";

                // The stored "sourceValue" is used only on non-channel searches whose request
                // keyword equals the intent's hint keyword; otherwise, or when the stored value is
                // empty, "NULL".
                if (!getIntentEntity().isChannelSearch() && requestParams.has("keyword")
                        && (!requestParams.has("keyword") || requestParams.optString("keyword").equals(getIntentEntity().mHintKeyWord))) {
                    sourceValue = CommonUtil.getJdSharedPreferences().getString("sourceValue", sourceValue);
                }
                if (TextUtils.isEmpty(sourceValue)) {
                    sourceValue = "NULL";
                }
                SearchFilterState searchFilterState = searchConfig;
                ProductListEntity productList = searchFilterState.getProductList();
                String correctionStatus;
                // "1" only when the answer has an error correction and no better-brand advice.
                if (productList == null ||
                        !TextUtils.isEmpty(productList.betterBrandAdvice) ||
                        TextUtils.isEmpty(productList.errorCorrection)
                ) {
                    correctionStatus = "0";
                } else {
                    correctionStatus = "1";
                }
                //促销活动
                String operationName = "0";
                // The first clicked promotion among the outside filters gives the operation name;
                // "0" when none.
                if (!filterOutList.isEmpty()) {
                    for (FilterOutEntity entity : (ArrayList<FilterOutEntity>) filterOutList) {
                        ActivityFilterEntity entity1 = entity.activityEntity;
                        if (entity1 != null && entity1.hasClicked) {
                            operationName = entity1.promotionName;
                            break;
                        }
                    }
                }
                String filterParam = "0";
                if(TextUtils.isEmpty(SearchJumpHelper.buildFilterParams(searchFilterState))){
                    filterParam = "0";
                }else {
                    filterParam = SearchJumpHelper.buildFilterParams(searchFilterState);
                }
                // For example promotion "Sale" and filter params "p" give "Sale$$p"; with neither,
                // "0$$0".
                String filterAndOperation = operationName + "$$" + filterParam;

                String logId = ProductMtaReporter.buildProductLogId(ware, pos, getIntentEntity().tipVersion, sourceValue,
                        ProductMtaReporter.hasWordSearchTip(searchFilterState.getProductList()),
                        correctionStatus, pageEntrance, perssparam,filterSource,sortType,searchSource,getFilterManager().getIdPlusModel().getIdPlusOutFilter().isChecked,filterPoint, filterAndOperation);
                TextUtils.isEmpty(ware.stockState);
                StringBuilder contentLabelBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(ware.recommendOrRankString)) {
                    contentLabelBuilder.append(ware.recommendOrRankString);
                }
                JDJSONObject json = new JDJSONObject();

                try {
                    json.put("keyWord", keyword);
                    json.put("categoryId", categoryId);
                    json.put("sku", ware.wareId);
                    json.put("pos", String.valueOf(pos));

                    // rw is the first number in the belt message, kept only when the message
                    // contains that number followed by the item unit; otherwise "-100". Without a
                    // belt it is "-100" as well.
                    String rw = "-100";
                    if (ware.beltProfit != null) {
                        rw = SearchDataUtils.extractFirstNumber(ware.beltProfit.beltMsg);
                        if (!TextUtils.isEmpty(rw)) {
                            String rwWithUnit = rw + SearchResourceUtil.getString2(R.string.JDSEARCH_lib_search_item);
                            if (ware.beltProfit.beltMsg == null  || !ware.beltProfit.beltMsg.contains(rwWithUnit)) {
                                rw = "-100";
                            }
                        } else {
                            rw = "-100";
                        }

                    }

                    String imgLabel = ware.imageLabelTypeMta;

                    // For example label "2", not belt style 3 and no belt give "2#0#-100".
                    if (ware.isBeltStyle3) {
                        imgLabel = imgLabel + "#1#" + rw;
                    } else {
                        imgLabel = imgLabel + "#0#" + rw;
                    }

                    json.put("imgLabel", imgLabel);

                    json.put("rtLabel",
                            TextUtils.isEmpty(ware.rightImageLabelTypeMta) ? "0#-100" : ware.rightImageLabelTypeMta);

                    json.put("tagType", ware.priceUnderMai);

                    json.put("contentLabel", MtaReporter.valueOrDefault(contentLabelBuilder.toString()));
                    json.put("stockStatus", ware.getStockStatus());

                    json.put("caller",MtaReporter.valueOrDefault(getIntentEntity().caller));


                    /**
                     * logid
                     */
                    json.put("logid",ware.logid);

                    /**
                     * biinfo
                     */
                    json.put("biinfo",sourceValue);


                    /**
                     * ad
                     */
                    json.put("adeventid", MtaReporter.valueOrDefault(ware.adeventid));

                    /**
                     * operationName：若命中筛选中的促销活动则取其promotionName字段
                     * filterParam：筛选对应的值
                     * corrStatus：是否联想纠错 0未命中 1命中(取值0-1）
                     */

                    json.put("operationName",operationName);
                    json.put("filterParam",filterParam);
                    json.put("corrStatus",correctionStatus);
                    json.put("shop_name",MtaReporter.valueOrDefault(ware.showShopNameMta));
                    json.put("showTitle", MtaReporter.valueOrDefault(ware.showTitleMta));
                    json.put("delStatus", ProductMtaReporter.hasWordSearchTip(searchFilterState.getProductList())?"1":"0");

                    // Without a sales line the frequency, comment and blue tags are sent one by
                    // one; with one, its map is merged as a whole.
                    if (ware.salesLineMta == null) {
                        json.put("freqTag", MtaReporter.valueOrDefault(ware.freqTagMta));
                        json.put("freqType", MtaReporter.valueOrDefault(ware.freqTypeMta));
                        json.put("commentTag", MtaReporter.valueOrDefault(ware.commentTagMta));
                        json.put("reviewsType", MtaReporter.valueOrDefault(TextUtils.isEmpty(ware.commentTagMta) ? "" : ware.reviewsType));
                        json.put("blueTag", MtaReporter.valueOrDefault(ware.blueTagMta));
                    } else {
                        json.putAll(ware.salesLineMta);
                    }

                    json.put("display_Incomplete", ware.getShowEllipsisMta());

                    json.put("shopTag", ware.goodShop!= null ? MtaReporter.valueOrDefault(ware.goodShop.resCode) : "-100");
                    //b_search 外层
                    if (JsonBlockExtractor.getNestedObject(ware.outUet, "b_search")!= null){
                        json.put("b_search", JsonBlockExtractor.getNestedObject(ware.outUet, "b_search"));
                    }

                    json.put("mtaMap",ware.getUetMtaMap() != null ? ware.getUetMtaMap():"-100");

                    // Only the search and ads blocks of the item's inner uet go into "prv";
                    // ShopMtaTracker then adds its uet tracking to that object.
                    JDJSONObject innerUetFiltered = JsonBlockExtractor.extractSearchAndAdsBlocks(ware.uet);
                    if (innerUetFiltered == null) {
                        innerUetFiltered = new JDJSONObject();
                    }

                    JSONObject prvJsonObj = new JSONObject(innerUetFiltered.getInnerMap());
                    ShopMtaTracker.reportUetTracking("Searchlist_Productid", ware.oneProductJDJSONObject, prvJsonObj, searchFilterState.getProductListJson(), false, true);

                    prvJsonObj.put("jumpType", MtaReporter.valueOrDefault(ware.starType));
                    prvJsonObj.put("beltContent", MtaReporter.valueOrDefault(ware.beltContentForMta));
                    prvJsonObj.put("skuHeight", String.valueOf(ware.skuHeightForMta));
                    prvJsonObj.put("slidetype", lastRequestCode == 2 ?
                            "0" : String.valueOf(lastRequestCode));
                    ShopMtaTracker.copyJsonFields(ware.priceInfoMta,prvJsonObj);
                    prvJsonObj.put("title", MtaReporter.valueOrDefault(ware.wname));

                    tagConfig.whatPositionAmIn = 0;
                    // The ad word is looked up at position 0, then at position 1 when empty.
                    String bookLabel = ware.getAdWord(tagConfig);
                    if (TextUtils.isEmpty(bookLabel)) {
                        tagConfig.whatPositionAmIn = 1;
                        bookLabel = ware.getAdWord(tagConfig);
                    }
                    prvJsonObj.put("bookLabel", MtaReporter.valueOrDefault(bookLabel));

                    prvJsonObj.put("is_add_cart", ware.forceEnableAddToCart ? "1" : "0");
                    json.put("prv", prvJsonObj);

                    //app 加车连续性
                    json.put("Continuous_Addcart", ware.localIsMultiAddCart ? 1 : 0);

                    //详情页打开方式
                    json.put("is_index_sku", ware.isIdxSku() ? "1" : "0");

                    String newP = "-100";
                    String pricetag = "-100";
                    // Renewed prices win; otherwise the first sub price's type becomes pricetag,
                    // and both default to "-100".
                    if (SearchDataUtils.isNotEmptyList(ware.renewVersionPrice)) {
                        newP = SearchViewUtils.joinPriceTypes(ware.renewVersionPrice);
                    } else if (SearchDataUtils.isNotEmptyList(ware.subPrices)) {
                        if (ware.subPrices.get(0) != null) {
                            pricetag = ware.subPrices.get(0).type;
                        }
                    }
                    json.put("newPricetype", MtaReporter.valueOrDefault(newP));
                    json.put("pricetag", MtaReporter.valueOrDefault(pricetag));
                    json.put("adStatus", !TextUtils.isEmpty(ware.adStatus) ? ware.adStatus : "0");
                    json.put("channelName", MtaReporter.valueOrDefault(getIntentEntity().channelName));
                    json.put("firfilter", getTabNameForTrack());
                    json.put("secfilter", buildSelectedFilterTags());
                    json.put("shopunder", ware.shopunder);
                    json.put("clickCoupon", ware.isShowAdCoupon ? "1" : "0");
                    json.put("isAttribute", ware.isAttribute);
                    json.put("isVideo", ware.isClickVideo ? "1" : "0");
                    json.put("pvid", MtaReporter.valueOrDefault(pvid));
                    json.put("supTag", "-100#-100");
                    json.put("picType", MtaReporter.valueOrDefault(ware.imgType));
                    json.put("researchTag", MtaReporter.valueOrDefault(ware.queryTagString));
                    if (ware.oneBoxEntity != null) {

                        JSONObject oneBoxJs = new JSONObject();
                        oneBoxJs.put("entityId", MtaReporter.valueOrDefault(ware.oneBoxEntity.entityId));
                        oneBoxJs.put("isPrice", ware.localEntitySkuMinPriceShown ? "1" : "0");
                        oneBoxJs.put("cardType", TextUtils.isEmpty(ware.oneBoxNewStyle) ? "0" : ware.oneBoxNewStyle);
                        oneBoxJs.put("entityLabel", MtaReporter.valueOrDefault(ware.oneBoxEntity.entityLabelMta));
                        oneBoxJs.put("skuBenefitpoint", MtaReporter.valueOrDefault(ware.oneBoxEntity.skuBenefitPointMta));
                        oneBoxJs.put("skuCount", MtaReporter.valueOrDefault(ware.oneBoxEntity.benefitCount));
                        oneBoxJs.put("entityCnt", MtaReporter.valueOrDefault(ware.oneBoxEntity.entitySkuCount));
                        oneBoxJs.put("price", MtaReporter.valueOrDefault(ware.getOneBoxSkuPriceMta()));

                        json.put("onebox", oneBoxJs);
                    } else {
                        json.put("onebox", "-100");
                    }

                    tagConfig.whatPositionAmIn = 0;
                    // Slave info is looked up at position 0, then 1; "spuNum" is "-100" when
                    // neither has one.
                    WareInfoBean.SlaveInfo slaveInfo = ware.getSlaveInfo(tagConfig);

                    if (slaveInfo == null) {
                        tagConfig.whatPositionAmIn = 1;
                        slaveInfo = ware.getSlaveInfo(tagConfig);
                    }

                    if (slaveInfo != null) {
                        json.put("spuNum", String.valueOf(slaveInfo.spuNumShownForMta));
                    } else {
                        json.put("spuNum", "-100");
                    }

                    json.put("couponInfo", SearchDataUtils.isEmptyList(ware.couponInfoList) ? "-100"
                            : ware.couponInfoList);
                    json.put("comment_type", MtaReporter.valueOrDefault(ware.commentType));
                    ware.getBenefitInfoForMta(json, selectedPosition);
                    String wareType = ware.wareType;
                    // An empty or "WareInfo" type is reported as "Normal".
                    if (TextUtils.isEmpty(wareType) || TextUtils.equals("WareInfo", wareType)) {
                        wareType = "Normal";
                    }
                    json.put("skuType", wareType);


                    json.put("type", MtaReporter.valueOrDefault((ware.topLeftCorner != null && !TextUtils.isEmpty(ware.topLeftCorner.iconText)) ? ware.topLeftCorner.iconText : ware.arVrType ));

                    boolean isAutoPlay = JDSettingUtils.isWifiVideoAutoPlay() && TextUtils.equals(NetUtils.getNetworkType(), "wifi");
                    json.put("isPlay", ware.isShowVideo && isAutoPlay ? "1" : "0");
                    json.put("SisVideo", ware.isShowVideo ? "1" : "0");
                    json.put("xPrice", MtaReporter.valueOrDefault(ware.getToHandNumForMta())); // 到手价上报
                    json.put("2b_price", MtaReporter.valueOrDefault(ware.toBPrice));
                    json.put("price_level", MtaReporter.valueOrDefault(ware.priceLevel));
                    json.put("entity_id", MtaReporter.valueOrDefault(ware.entityId));
                    json.put("2c_price", MtaReporter.valueOrDefault(ware.toCPrice));
                    json.put("priceType", MtaReporter.valueOrDefault(ware.priceTag));
                    json.put("foreLabel", MtaReporter.valueOrDefault(ware.foreLabelMai));
                    json.put("labelId",
                            SearchDataUtils.isEmptyJDJSONArray(ware.foreLabelMaiList) ? "-100" : ware.foreLabelMaiList);
                    json.put("InterestType", MtaReporter.valueOrDefault(ware.goodShopBenefit));
                    // "4" for the immersive news tab; otherwise "1" in list layout (expandPosition
                    // 0) and "2" in any other.
                    String pageType = "News_tab_immersive".equals(ware.wareType) ? "4" : getSearchConfig().expandPosition == 0 ? "1" : "2";
                    json.put("pageType", pageType);

                    // Layout 3 reports height:width, e.g. 300:200; others "1:1".
                    String picScale = getSearchConfig().expandPosition == 3 ? ware.getImgHeight() + ":" + ware.getImgWidthInt() : "1:1";
                    json.put("picScale", picScale);
                    json.put("gaiaLable", MtaReporter.valueOrDefault(ware.gaiaAttrMtaString));
                    json.put("attributeLable", MtaReporter.valueOrDefault(ware.customAttrString));
                    json.put("strucAttrLable", MtaReporter.valueOrDefault(ware.strucAttrLableString));
                    json.put("rankList", ware.gatherRankingMta == null ? "-100":ware.gatherRankingMta);
                    json.put("briefAssmtType", MtaReporter.valueOrDefault(ware.getShortReviewsTypeForMta(selectedPosition)));
                    JSONArray requestIdJsonArray = new JSONArray();
                    if (!TextUtils.isEmpty(ware.requestId)) {
                        requestIdJsonArray.put(ware.requestId);
                    }

                    json.put("request_id", requestIdJsonArray.length() == 0 ? "-100":requestIdJsonArray);
                    json.put("storeType", MtaReporter.valueOrDefault(ware.storeType));
                    json.put("areaId", MtaReporter.valueOrDefault(areaId));

                    json.put("sellingLabel", MtaReporter.valueOrDefault(ware.getSellingLabelMta(selectedPosition)));
                    json.put("jumpTab", ware.getJumpTabMta());

                    json.put("isFloat", MtaReporter.valueOrDefault(ware.isFloat));

                    json.put("chgCategory", MtaReporter.valueOrDefault(""));
                    json.put("recommend_key", MtaReporter.valueOrDefault(ware.isRecommendProduct ? recommendKey : ""));
                    json.put("recommend_show", MtaReporter.valueOrDefault(ware.isRecommendProduct ? recommendShow : ""));
                    json.put("titleType", MtaReporter.valueOrDefault(ware.titleType));
                    json.put("sourcePage", MtaReporter.valueOrDefault(intentEntity.sourcePage));
                    String imgLiveUrl = "";
                    String status = "";
                    String openAppUrl = "";
                    String liveId="";
                    // Live image values come from the item's dynamic image data; they stay ""
                    // without it.
                    if (ware.dynImgInfoMap != null && ware.dynImgInfoMap.data != null) {
                        imgLiveUrl = ware.dynImgInfoMap.data.imgLiveUrl;
                        status = ware.dynImgInfoMap.data.status;
                        openAppUrl= ware.dynImgInfoMap.data.openAppUrl;
                        liveId= ware.dynImgInfoMap.data.liveId;
                    }
                    json.put("video_url", MtaReporter.valueOrDefault(MtaReporter.urlEncode(imgLiveUrl)));
                    json.put("live_sku_status", MtaReporter.valueOrDefault(status));
                    json.put("jump_link", MtaReporter.valueOrDefault(MtaReporter.urlEncode(openAppUrl)));
                    json.put("Mpic_liveroom_id", MtaReporter.valueOrDefault(liveId));
                    String Mpic_h = "";
                    String Mpic_v = "";
                    String is3DShow = "0";
                    // A 3D main picture reports its subType in both fields; otherwise video URL,
                    // live image URL, or the list and waterfall images with imageurl as their
                    // fallback.
                    if (ware.mainPicTypeIsThreeD()) {
                        is3DShow = "1";
                        WareInfoBean.DynImgInfoData threeDInfo = ware.dynImgInfoMap.data;
                        Mpic_h = threeDInfo== null ? "-100" : threeDInfo.subType;
                        Mpic_v = threeDInfo == null ? "-100" : threeDInfo.subType;
                    } else{
                        if (ware.shouldShowVideo()) {
                            Mpic_h = ware.videoUrl;
                            Mpic_v = ware.videoUrl;
                        } else if (ware.shouldShowLiveByDynImgInfoMap()) {
                            Mpic_h = ware.dynImgInfoMap != null && ware.dynImgInfoMap.data != null ?
                                    ware.dynImgInfoMap.data.imgLiveUrl : "";
                            Mpic_v = Mpic_h;
                        } else {
                            Mpic_h = (TextUtils.isEmpty(ware.listImgUrl)) ? ware.imageurl : ware.listImgUrl;
                            Mpic_v = (TextUtils.isEmpty(ware.wfImgUrl)) ? ware.imageurl : ware.wfImgUrl;
                        }
                    }
                    json.put("MpicInfo_H", MtaReporter.valueOrDefault(MtaReporter.urlEncode(Mpic_h)));
                    json.put("MpicInfo_V", MtaReporter.valueOrDefault(MtaReporter.urlEncode(Mpic_v)));
                    json.putAll(ware.getMiddleProductDataMtaJson(selectedPosition));
                    int zdid = SearchViewUtils.DEFAULT_VALUE;
                    try {
                        json.put("zdid", String.valueOf(JDOverseasUtil.getCurrentOverseasArea()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tagConfig.whatPositionAmIn = 0;
                    // Short reviews are looked up at position 0, then 1; "-100" when neither has
                    // them.
                    WareInfoBean.ShortReviews shortReviews = ware.getShortReviews(tagConfig);

                    if (shortReviews == null) {
                        tagConfig.whatPositionAmIn = 1;
                        shortReviews = ware.getShortReviews(tagConfig);
                    }
                    json.put("briefAssmtWords", MtaReporter.valueOrDefault(shortReviews != null ? shortReviews.text : "-100"));
                    json.put("is_onebox", ware.isOneBoxViewHolder() ? "1" : "0");
                    json.put("darkModel", ViewUtil.isDarkMode() ? "1" : "0");
                    json.put("filterpoint", getFilterPoint());
                    // The 3D flag is sent only for clicks outside the live part.
                    if (!ware.isClickProductLive) {
                        json.put("3d_isshow", is3DShow);
                    }
                    json.put("clickrec_map", ware.locClickRecommendMtaMap == null ? "-100" : (ware.locClickRecommendMtaMap));
                    json.put("gwc_coupon", ware.locGwcCoupon != null ? (ware.locGwcCoupon) : "-100");
                    Map<String, Object> params = ware.getAbMtaParams(getSearchConfig().resultJson, true);
                    ABMtaUtils.joinABTest(json, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject mta = null;
                // If the conversion fails an empty object is used, so the report still goes out.
                try {
                    mta = new JSONObject(json.getInnerMap());
                } catch (Exception e) {
                    mta = new JSONObject();
                }
                ShopMtaTracker.fillAttributeMta(ware,  mta);
                // A click on the live part is reported as a live click with the same log id and
                // payload.
                if (ware.isClickProductLive) {
                    ((ProductListMtaReporter) getAdapter()).reportProductLive(ware, logId, buildWareKey(ware), mta);
                } else {
                    ((ProductListMtaReporter) getAdapter()).reportProductClick(ware, logId, buildWareKey(ware), mta);
                }
            }
        }
    }


    public boolean tabFilterSelected;

    public boolean superGoodFilterSelected;

    private ClickRecommendManager clickRecommendManager;

    public String brandId;

    private BridgeController bridgeController;

    public String brandName;
    public String categoryName;

    public ExposureReporter exposureReporter;

    public String tnSortTabName;
    public String tnSceneName;
    /**
     * Address id the list was last searched for; refreshAddress and the address view's callback
     * compare it with the current one.
     */
    private String locationKey = "";
    public String cachedKeyword="";

    private boolean reloadPending = false;

    /**
     * Passed as a string to fillTrackingParams with each request.
     */
    private long startTime;

    private ExposureStub exposureStub;

    public String originalKeyword;

    public final void setHeaderMode() {
        // Header mode: the next answer does not rebuild the outside filters.
        this.retryCount = 4;
    }

    public final Context getContext() {
        return activity;
    }

    public final SearchFilterFragment getFilterFragment() {
        return filterFragment;
    }

    public final JDJSONObject buildBaseTrackParams(ProductListEntity data) {
        // A null answer gives an empty object. Category goes in twice, as categoryId and HcCid3,
        // and request_id is a one-element array holding "-100" when the answer has no id.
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

    public final void resendFilterRequest() {
        setFirstLoadData(getSearchConfig().isFromCategory, requestParams);
    }

    public final void saveSearchHistoryIfEnabled(String keyword) {
        ProductListEntity productList = getSearchConfig().getProductList();
        // History is saved only when the answer's AB "searchResult" is "1".
        String searchSwitch = productList == null || productList.abTags == null ? null : productList.abTags.searchResult;
        if (searchSwitch == null || !TextUtils.equals("1", searchSwitch)) {
            return;
        }
        saveSearchHistory(keyword);
    }

    public final void applyCarModel(JSONObject data){
        // Applies a car model picked in the page. All four inputs (carModel JSON, cancelCarModel,
        // isEncrypt, encryptType) must be present, or nothing happens.
        String cancelCarModel = data.optString("cancelCarModel");
        JSONObject carModelJson = data.optJSONObject("carModel");
        String isEncrypt = data.optString("isEncrypt");
        String encryptType = data.optString("encryptType");
        if (carModelJson == null || TextUtils.isEmpty(carModelJson.toString())) {
            return;
        }
        BindCar.CarModel carModel = SearchDataUtils.parseObject(carModelJson.toString(), BindCar.CarModel.class);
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
        // The list scrolls to the top and every filter and state is cleared before the car keys
        // are written, so no earlier filter combines with the model.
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

            SearchFilterUtils.clearAllFilters(getSearchConfig());
            resetSearchState(false, false);

            if (this.listActivity != null) {
                listActivity.resetFilters();
            }

            try {
                // "1" cancels: the car keys leave the request but selectedModelId stays, with
                // "cancelCarModel" "1". Otherwise the ids, encryption values and selected id are
                // put.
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
            startNewSearch();
        }
        // The model is stored last because resetSearchState above sets carModel to null.
        if (carModel != null) {
            carModel.modelIdDecode = SearchViewUtils.decryptParam(carModel.modelId, TextUtils.equals("1", isEncrypt));
            this.carModel = carModel;
            carModelDisabled = false;
        }
    }

    public final void saveSearchHistory(String keyword){
        SearchHistory searchHistory = new SearchHistory(keyword);
        // The channel name is appended to the saved entry only when isNewHistory is "1".
        String appendSuffix = TextUtils.equals("1", getIntentEntity().isNewHistory) ? getIntentEntity().channelName : "";
        SearchDataUtils.saveSearchHistory(searchHistory,appendSuffix);
    }

    public final void recordBrowse(boolean refresh) {
        // Converge pages do not flush the browse depth report.
        if (listActivity != null && !getIntentEntity().isConvergePage()) {
            getBrowseReporter().flushDepthReport(listActivity.getApplicationContext(), pvid, refresh, getIntentEntity(), searchConfig);
        }
    }

    public final String getSelectedTabName() {
        String tabName;
        if (getFilterSelectHelper().getSortTab() != null && !TextUtils.isEmpty(getFilterSelectHelper().selectedTabName)) {
            tabName = getFilterSelectHelper().selectedTabName;
        } else {
            tabName = null;
        }
        // "-100" without a sort tab or a selected tab name.
        return TextUtils.isEmpty(tabName) ? "-100" : tabName;
    }

    public final void applyInsertedPriceFilter(WareInfoBean bean, PriceInsertContentEntity priceEntity) {
        // When the filter params have no price bounds, the inserted card's min, max and the item's
        // price data become the price filter. State is reset (keeping the intent's types) and
        // these params replace the request.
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
            resetSearchState(false, false);
            requestParams = filterParams;
            requestSearch(filterParams, false, false);
        }
    }

    public final void trackSearchSource(String searchWord, String shopId) {
        ProductListActivity context = activity;
        IntentEntity intentEntity = getIntentEntity();
        JSONObject jsonObject = requestParams;
        String keyword = this.keyword;
        String abTags = getIntentEntity().tipVersion;
        String searchSource = this.searchSource;

        // The page view is not sent without an intent entity.
        if (intentEntity == null) {
            return;
        }
        JSONObject pageParamJson = new JSONObject();
        try {
            // With both category id and name the page param holds only those two. Otherwise it
            // holds biinfo, keyword, source, AB, channel, caller, voice flag, sourcePage, and
            // isIcon in mode "0".
            if (!TextUtils.isEmpty(intentEntity.catelogyId) && !TextUtils.isEmpty(intentEntity.catelogyName)) {
                pageParamJson.put("categoryID", intentEntity.catelogyId);
                pageParamJson.put("categoryName", intentEntity.catelogyName);
            } else {
                String biInfo = "-100";
                // The stored sourceValue is used only on non-channel searches whose request
                // keyword equals searchWord; otherwise "-100".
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

                if (TextUtils.equals(JDBModeUtils.getCurrentMode(), "0")) {
                    HashMap<String, String> holidayMap = HolidayWordInfo.generateHolidayWordMap();
                    boolean isIcon = false;
                    // isIcon is 1 when the keyword is one of the holiday words.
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
        // The selected entry is null after resetSearchState until a tab is chosen.
        return getFilterSelectHelper().getTabHelper().getSelectedSort();
    }

    public final void trackStayTime(long startTime) {
        // Stay time is now minus startTime in ms; a page opened 5000 ms ago sends "5000".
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

    public final String getTabNameForTrack() {
        // The selected sort tab name, with "#" and the scene name added on empty results. When
        // there is none and the degrade switch is off, the stored TN names are used as
        // "tab#scene"; tnSortTabName null and tnSceneName "new" give "#new". "-100" when still
        // empty.
        String tabName;
        if (getFilterSelectHelper().getSortTab() != null && !TextUtils.isEmpty(getFilterSelectHelper().selectedTabName)) {
            tabName = getFilterSelectHelper().selectedTabName;
            if (getSearchConfig().isSearchEmpty && getFilterPresenter2().getSortTab() != null
                    && getFilterPresenter2().getSortTab().getSortAdapter() != null) {
                String sceneName = getFilterPresenter2().getSortTab().getSortAdapter().getSelectedSortName();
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

    public final int onSortClick(SortConfigEntity.SingleSortEntity entity, int position) {
        // Handles a sort tab tap and returns the resulting sortType. Type "1" entries sort:
        // sortType "1" uses the entry's value, "2" forces sort 1, "3" flips the price direction. A
        // tap on the value already active returns without a request. Type "4" entries are tab
        // filters.
        String defaultFilterValue = "1";
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        // A sortBody that is not a number gives -1.
        int sortValue = SearchDataUtils.parseInt(-1, entity.sortBody);
        getSearchConfig().isSortChanged = true;
        try {
            requestParams.put("page", "1");
            String type = entity.type;
            // The tab's pinned value is dropped first; only type "4" entries put one back.
            requestParams.remove("solidifyTab");
            if (TextUtils.equals(type, "1")) {
                String sortKind = entity.sortType;
                if (TextUtils.equals(sortKind, "1")) {
                    int currentSort = this.sortType;
                    if (sortValue == currentSort) {
                        return currentSort;
                    }
                    this.sortType = sortValue;
                    if (sortValue == 0) {
                        requestParams.remove("sort");
                    } else {
                        SearchPageUtils.putSort(requestParams, sortValue);
                    }
                    ((ProductListMtaReporter) getAdapter()).reportSortChange(this.sortType);
                    reportSortClick(position, entity, "0");
                } else if (TextUtils.equals(sortKind, "2")) {
                    int currentSort = this.sortType;
                    if (currentSort == 1) {
                        return currentSort;
                    }
                    this.sortType = 1;
                    SearchPageUtils.putSort(requestParams, 1);
                    ((ProductListMtaReporter) getAdapter()).reportSortByAmount(entity.name);
                    reportSortClick(position, entity, "0");
                } else if (TextUtils.equals(sortKind, "3")) {
                    // price sort toggles between its two directions
                    if (this.sortType == 3) {
                        this.sortType = 2;
                        ((ProductListMtaReporter) getAdapter()).reportSortByPrice(2);
                        reportSortClick(position, entity, "2");
                    } else {
                        this.sortType = 3;
                        ((ProductListMtaReporter) getAdapter()).reportSortByPrice(1);
                        reportSortClick(position, entity, "1");
                    }
                    SearchPageUtils.putSort(requestParams, this.sortType);
                }
                superGoodFilterSelected = false;
                requestSearch(requestParams, false, false);
            } else if (TextUtils.equals(type, "4")) {
                // -2 is set before the report, so the report carries it.
                this.sortType = -2;
                reportSortClick(position, entity, "0");
                // A hidden-request tab only reports and returns -2; nothing is sent.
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
                // The previous tab filter's key leaves the request before the new one is put.
                if (!TextUtils.isEmpty(activeTabFilter)) {
                    requestParams.remove(activeTabFilter);
                }
                if (!TextUtils.isEmpty(entity.tabFilter)) {
                    tabFilterSelected = true;
                    // A tab filter without a value is sent as "1".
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
                resetSearchState(false, false);
                // resetSearchState above sets sortType to 0, so -2 is set again before the
                // request.
                this.sortType = -2;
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

    public final String getTopCategoryId() {
        // Empty results take the scene sort's selected name; others the sort tab's selected tab
        // name; null when neither is there.
        if (getSearchConfig().isSearchEmpty) {
            if (getFilterPresenter2().getSortTab() != null && getFilterPresenter2().getSortTab().getSortAdapter() != null) {
                return getFilterPresenter2().getSortTab().getSortAdapter().getSelectedSortName();
            }
        } else {
            if (getFilterSelectHelper().getSortTab() != null && !TextUtils.isEmpty(getFilterSelectHelper().selectedTabName)) {
                return getFilterSelectHelper().selectedTabName;
            }
        }
        return null;
    }

    public final void restoreCarModel(JSONObject data){
        // Stores a car model without searching; it needs the carModel JSON and isEncrypt.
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

    public final void fillRequestStats(ProductListEntity data, int source) {
        // Copies an answer's values into the tracking params, ids keyed by source; source 1 also
        // makes the answer's logid the pvid.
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

    public final ProductListController getFilterPresenter() {
        // Made on first use with the current UI; releaseResources destroys it and a later call
        // makes a new one.
        if (this.filterPanel == null) {
            this.filterPanel = new ProductListController(
                    this.activity, this, (ProductListView) this.getUI());
        }
        return this.filterPanel;
    }

    public final void requestCategoryInfo(JSONObject selectedItem) {
        JDJSONObject params = new JDJSONObject();
        params.put("type", 1);
        // cid3 is sent as a long, 0 when it is not a number.
        String categoryId = selectedItem.optString("cat3Id");
        final String switchArea = selectedItem.optString("switchArea");
        params.put("cid3", SearchDataUtils.parseLong(categoryId, 0L));
        SearchNavigator.openAddressView(listActivity, params, new CallBackWithReturnListener() {
            @Override
            public void onComplete(Object o) {
                // Only a changed address with "switchArea" "1" notes the new id and searches
                // again.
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
            // Sort from the request's "sort", "0" when absent.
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

    /**
     * Passed to buildPageParams with each request; keyword searches set it back to true.
     */
    public boolean hasNextPage = true;

    public boolean isSuperGoodFilter;

    private ExposureStub categoryInfoPresenter;

    public DepthBrowseTracker layoutState;

    private SortExposureTracker sortTracker;

    private JDHandler handler = new JDHandler();

    public boolean pendingFlag = false;
    public boolean displayFlag = false;

    /**
     * Listener given to new drawer fragments; releaseResources releases it and sets it to null.
     */
    public FilterListener filterHost;
    /**
     * Made in initDelegates only when the flow map is not disabled; cancelLoad attaches it and
     * releaseResources detaches it.
     */
    private SortLayoutAdjuster activityHelper;
    private TNLoadInfo loadInfo;

    /**
     * 应用排序设置及其他参数到请求中。
     *
     * @param entity   SingleSortEntity 对象，包含排序设置
     * @param position int 排序位置
     * @return int 返回排序类型
     */
    public final int applySortEntity2(SortConfigEntity.SingleSortEntity entity, int position) {
        // Like onSortClick, but keyed only on the entry's sortType ("1", "2", "3", anything else
        // gives -2), it writes the sort with setSortOrderLogged. It always resets to page 1
        // without "superGoodFilter", then applies the entry's tab filter.
        if (requestParams == null) {
            requestParams = new JSONObject();
        }

        boolean hasNewTab = false;
        try {
            final String sortType = entity.sortType;
            requestParams.remove("solidifyTab");
            final int sort = SearchDataUtils.parseInt(-1, entity.sortBody);
            // Whether a tab filter was active is taken before anything changes, so removing it can
            // be detected below.
            hasNewTab = !TextUtils.isEmpty(activeTabFilter);

            if (TextUtils.equals(sortType, "1")) {
                if (sort == this.sortType) {
                    return this.sortType;
                }

                this.sortType = sort;
                // A sortType "1" entry with value 0 removes "sort".
                if (sort == 0) {
                    requestParams.remove("sort");
                } else {
                    SearchPageUtils.setSortOrderLogged(requestParams, sort);
                }

                ((ProductListMtaReporter) getAdapter()).reportSortChange(this.sortType);
                reportSortClick(position, entity, "0");
            } else if (TextUtils.equals(sortType, "2")) {

                if (this.sortType == 1) {
                    return this.sortType;
                }

                this.sortType = 1;
                SearchPageUtils.setSortOrderLogged(requestParams, this.sortType);
                ((ProductListMtaReporter) getAdapter()).reportSortByAmount(entity.name);
                reportSortClick(position, entity, "0");
            } else if (TextUtils.equals(sortType, "3")) {

                if (this.sortType == 3) {
                    this.sortType = 2;
                    ((ProductListMtaReporter) getAdapter()).reportSortByPrice(2);
                    reportSortClick(position, entity, "2");
                } else {
                    this.sortType = 3;
                    ((ProductListMtaReporter) getAdapter()).reportSortByPrice(1);
                    reportSortClick(position, entity, "1");
                }

                SearchPageUtils.setSortOrderLogged(requestParams, this.sortType);
            } else {
                //其它请求，都看作默认
                this.sortType = -2;
                reportSortClick(position, entity, "0");

                //隐藏请求时直接返回，不带额外参数
                if (entity.isHideRequest) {
                    // A hidden request returns the parsed sort body, not sortType, and sends
                    // nothing.
                    return sort;
                }
                requestParams.remove("sort");
                if (!TextUtils.isEmpty(entity.solidifyTab)) {
                    requestParams.put("solidifyTab", entity.solidifyTab);
                }
            }

            requestParams.put("page", "1");
            requestParams.remove("superGoodFilter");
        } catch (Exception e) {
            e.printStackTrace();
        }

        isSuperGoodFilter = false;
        getSearchConfig().setFilterVisible(true);

        try {
            // A tab filter entry replaces activeTabFilter with its key and value ("1" when empty)
            // and clears the filter state before the search.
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
                // Moving off a tab filter removes its key and puts the navigation bar values back
                // through appendFilterBarParams.
                if (hasNewTab) {
                    // 取消的时候，要把 tab 去掉
                    if (!TextUtils.isEmpty(activeTabFilter)) {
                        requestParams.remove(activeTabFilter);
                        activeTabFilter = null;
                        appendFilterBarParams();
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

    @Override
    protected final SearchBaseView createDefaultUI() {
        return new EmptyProductListView();
    }

    /**
     * 已经选择过的筛选数量
     */
    public final int getSelectedFilterCount() {
        // Sums selections across filter models: service filters (minus one when stock is among
        // them), one for a price bound, city and province dispatch, one for a chosen category,
        // unified selections, shop ids, merged delivery and dynamic items. Services stock and self
        // plus a min price give 2 - 1 + 1 = 2.
        SearchFilterState data = this.searchConfig;

        int count = 0;
        try {
            if (data.getConfiguredFilterGroup() != null) {
                count += data.getConfiguredFilterGroup().getSelectIndexs().size();

                List<ConfiguredFilter> filters = data.getConfiguredFilterGroup().getConfiguredFilters();
                if (filters != null) {
                    for (Integer selectIndex : data.getConfiguredFilterGroup().getSelectIndexs()) {
                        // The size check skips indexes that point past the current list.
                        if (filters.size() > selectIndex && TextUtils.equals(filters.get(selectIndex).bodyKey, "stock")) {
                            count--;
                            break;
                        }
                    }
                }
            }

            PriceFilter priceFilter = data.getPriceFilter();
            if (priceFilter != null) {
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
            // On an error the count reached so far is returned.
            e.printStackTrace();
        }

        return count;
    }

    public final void applySuperGoodFilter() {
        // Removes every sort, including the sort tab's own key, goes to page 1 with
        // "superGoodFilter" "1" and searches.
        if (requestParams == null) {
            requestParams = new JSONObject();
        }

        try {
            requestParams.remove("sort");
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
        // Leaves header mode, so the next answer rebuilds the outside filters.
        retryCount = 3;

        if (this.searchConfig != null) {
            this.searchConfig.clearFilters();
        }
    }

    @Override
    protected final void onAttach(SearchBaseView ui) {
        // An attached activity also becomes the host activity.
        ProductListView v = (ProductListView) ui;

        if (v instanceof ProductListActivity) {
            productListActivity = (ProductListActivity) v;

            activity = productListActivity;
        }
    }

    public final JDJSONObject buildClickRecommendParams(ClickRecommendEntity data, ClickRecommendEntity.ClickRecommendItem item) {
        // A null data object or an item that is not a WareInfoBean leaves the params filled so
        // far.
        JDJSONObject dataJsonObject = new JDJSONObject();
        try {
            dataJsonObject.put("keyWord", this.keyword);
            dataJsonObject.put("categoryId", this.categoryId);
            dataJsonObject.put("pvid", this.pvid);
            dataJsonObject.put("logid", data.logid);
            dataJsonObject.put("mtest", data.mtest);
            dataJsonObject.put("pageNo", String.valueOf(getFilterPresenter().currentPageNum));
            dataJsonObject.put("index", String.valueOf(((WareInfoBean) item).postion));
            dataJsonObject.put("HcCid3", categoryId);
            dataJsonObject.put("channelName", MtaReporter.valueOrDefault(getIntentEntity().channelName));

            JDJSONArray array = new JDJSONArray();
            if (TextUtils.isEmpty(data.requestId)) {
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
        // Resets the browse counters and the depth tracker's top, reports the view-mode click,
        // then lets the UI switch mode.
        this.getRecommendHelper().resetProductCount();

        String pageType;
        if (layoutState == null) {
            layoutState = new DepthBrowseTracker();
        }

        layoutState.resetTop();
        final JDJSONObject params = this.getCommonParams();
        SearchFilterState searchConfig = this.getSearchConfig();
        // List layout (expandPosition 0) reports "1", any other "2".
        if (searchConfig.expandPosition == 0) {
            pageType = "1";
        } else {
            pageType = "2";
        }
        params.put("pageType", pageType);
        params.put("channelName", MtaReporter.valueOrDefault(getIntentEntity().channelName));

        try {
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
        // The UI returns the new state; with a top tag the mode "3" or "0" is cached per category
        // and page label.
        this.isRefreshing = ui.onBackPressed(this.isRefreshing);

        if (this.hasTopTag) {
            if (this.isRefreshing) {
                SwitchModeCache.getInstance().putSwitchMode(this.categoryId, "3", this.pageLabel);
            } else {
                SwitchModeCache.getInstance().putSwitchMode(this.categoryId, "0", this.pageLabel);
            }
        }
    }

    public final void setPromotionAndTipSearch(String promotionName, String promotionUrl, String activityNameConvert, String activityNameConvert2, String en, String activityTender) {
        // Both a promotion name and URL are needed; then the promotion is kept across
        // resetSearchState.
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
        // Detaching releases the page state and loader.
        releaseResources();
    }

    public final IdPlusHelper getFilterManager() {
        if (this.filterManager == null) {
            // Built with productListActivity, so it needs the UI attached first.
            this.filterManager = new IdPlusHelper(this.productListActivity);
        }

        return this.filterManager;
    }

    public final void refreshSearch() {
        requestSearch(requestParams, false, false);
    }


    public final void setPendingSortFlag(boolean flag) {
        // Sets isNoResult; while it is true, resetSearch leaves the list behavior and header as
        // they are.
        this.isNoResult = flag;
    }

    @Override
    protected final IBaseUI createNullObject() {
        return new EmptyProductListView();
    }

    public final ExposureStub getDataSource() {
        if (this.categoryInfoPresenter == null) {
            this.categoryInfoPresenter = new ExposureStub();
        }
        return this.categoryInfoPresenter;
    }

    public final void searchWithKeyword(JSONObject params) {
        // Starts a new search from a "keyWord" payload: full reset, a new body with the keyword
        // (and the global purchase flag for global shopping), hint matching off.
        if (params == null) {
            return;
        }

        String keyword = params.optString("keyWord");

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        this.keyword = params.optString("keyWord");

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

        // Detaching and cancelling the countdown happen under the presenter's lock.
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
        // Creates the drawer fragment once, with arguments from the current page, and adds it to
        // the menu container. Later calls find it made and only open the menu.
        if (this.filterFragment == null) {
            ProductTempParamEntity tempParamEntity = this.tempParam;
            if (tempParamEntity != null) {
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
                    // While the header shows, the drawer gets the resolved keyword; otherwise the
                    // raw one.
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

                // The arguments are built for this search, so the next new search marks the flag
                // again.
                this.tempParam.isNewSearch = false;
            }

            // fragmentNew is set only when the fragment was just made, so the replace transaction
            // runs once per fragment.
            if (fragmentNew) {
                this.filterFragment.reloadFilters();
                SearchFilterFragment menuFragment = this.filterFragment;
                BaseActivity activity = this.productListActivity;
                int containerId = R.id.product_list_filter_menu;
                if (activity != null && menuFragment != null) {
                    try {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace(containerId, menuFragment);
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
                this.filterFragment.reloadFilters();
                this.filterFragment.notifyDataChanged();
            }
        }

        this.productListActivity.showFilterMenu();
    }

    public final IntentEntity getIntentEntity() {
        if (this.intentEntity == null) {
            this.intentEntity = new IntentEntity();
        }
        return intentEntity;
    }

    public final void loadCachedJson() {
        // Replaces the request with the merged filter params and keeps them as the selected filter
        // data, without searching.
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
        // An entity without a keyword is ignored.
        if (TextUtils.isEmpty(entity.keyword)) {
            return;
        }

        // The request is set to null before the reset, so a new body with only the entity's
        // keyword (and global purchase flag) is built. AIGC type and conversation id are added
        // when present.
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
        // Only a drawer that exists is collapsed.
        if (this.filterFragment != null) {
            this.filterFragment.setExpanded(false);
        }
    }

    public final void searchKeywordWithParams(String keyword, JSONObject params) {
        // Uses params as the request when given; only "sort" is adjusted, and because the reset
        // sets sortType to 0 it is removed. A null params makes a keyword-only body.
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
        // An empty object when there are no tracking params.
        if (this.filterHelper != null) {
            return this.filterHelper.toJDJSON(index);
        }
        return new JDJSONObject();
    }

    public final void requestSearch(JSONObject params, boolean isRefresh, boolean resetFilter) {
        // Every re-search goes through here. resetFilter clears the multilingual word; otherwise
        // union-header pages mark the result empty. Then the view resets, applyPageParams works on
        // getSearchParams() (not on params), the activity is told, and params are sent.
        if (resetFilter) {
            lastSearchResultKey = "";
        } else {
            if (this.getIntentEntity().isUnionHeader()) {
                isEmptyResult = true;
            }
        }

        resetSearch(resetFilter);
        applyPageParams(resetFilter, getSearchParams());
        if (productListActivity != null) {
            productListActivity.onSearchStart(keyword);
        }
        sendRequest(isRefresh, params);
    }

    public final IntentEntity getPendingIntentEntity() {
        return this.channelBackupIntent;
    }
    /**
     * Multilingual word sent back as "multilingualWord" until a new keyword search clears it.
     */
    public String lastSearchResultKey;
    /**
     * Returned by isSearchFinished; set by setFirstLoadData, markEmptyAndRequest and union-header
     * requests.
     */
    private boolean isEmptyResult = false;

    public final void initDelegates(ProductListActivity activity) {
        // Made here so their getters return them from the constructor on.
        this.dynamicFilterHelper = new StateViewController(activity, this);
        this.filterBarView = new ProductListSortPresenter(activity, this);
        this.listLoader = new SceneSortPresenter(activity, this);

        final boolean isFlowMapDisabled = SearchFlowMapUtil.isFlowMapDisabled();
        // The sort layout adjuster is made only while the flow map is enabled; it holds the
        // activity weakly.
        if (!isFlowMapDisabled) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            this.activityHelper = new SortLayoutAdjuster(activityWeakReference);
        }
    }

    public final void searchByKeyword(String keyword, boolean isListRequest, boolean insertCar, boolean clear) {
        // New keyword search: reset with the two flags, then a new body with the resolved keyword.
        // sortType is 0 after the reset, so "sort" is removed; list requests add
        // "globalPurchaseFilter".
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

            if (isListRequest && !requestParams.has("globalPurchaseFilter")) {
                requestParams.put("globalPurchaseFilter", "1");
            }

            // When a current sort entry has a pinned tab with a filter, its value ("1" when empty)
            // and "solidifyTab" are put, and "sort" is removed.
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

    private EggsLayerController carModelHelper;

    private SearchPageTracker pageTracker;

    private SearchTabController tabController;

    public String carClaModelId;

    public String mtaKeyword;

    private SortTabPresenter sortTabPresenter;

    /**
     * "2" makes resetFilters also take the navigation keys out of the request.
     */
    public String filterMode = "0";

    /**
     * Starts false.
     */
    public boolean isPipiaoBackRefresh = false;

    public HashMap<Integer, Boolean> exposureMap = new HashMap<>();

    /**
     * Set to true by sendRequest once a request has been sent.
     */
    public boolean headerChanged = false;

    private boolean isCarModelCleared = true;

    private ProductListMtaReporter renderer;

    /**
     * Events whose message equals this value are handled as this page's own.
     */
    public String allWorldShopping;

    public final void showFilterPanel() {
        // After a request (headerChanged true) the research exposure is reported, the sort tab
        // reset and the list searched again; otherwise only the sort tab's popup is closed.
        if (headerChanged) {
            ((ProductListMtaReporter) getAdapter()).reportResearchExpo();
            getFilterSelectHelper().getSortTab().reset();
            requestSearch(requestParams, false, false);
        } else {
            getFilterSelectHelper().getSortTab().dismissPopup();
        }
    }

    /**
     * 获取所有参数
     *
     * @return JSONObject对象
     */
    public final JSONObject getSearchParams() {
        // Creates an empty body on first use, so callers can put values at once.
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
        // True only for filters from a recommendation with a union URL.
        if (config.isFilterFromRecommend && getIntentEntity().unionParams != null && !TextUtils.isEmpty(getIntentEntity().unionParams.unionUrl)) {
            return true;
        }
        return false;
    }

    public final void cancelLoad() {
        // Attaches the sort layout adjuster when it exists.
        SortLayoutAdjuster helper = activityHelper;
        if (helper != null) {
            helper.attach();
        }
    }

    public final ExposureTracker getAdapter() {
        // Made on first use; every cast to ProductListMtaReporter in this class relies on this
        // type.
        if (renderer == null) {
            renderer = new ProductListMtaReporter(activity, this);
        }
        return renderer;
    }

    public final boolean hasFilterChanged() {
        // Only the stock keys are not counted, so a state holding just them counts as unchanged
        // unless a cleared flag is set.
        JSONObject params = SearchFilterUtils.buildFilterParams(searchConfig);
        params.remove("stock");
        params.remove("filterServiceIds");

        boolean postNew = params.length() > 0;
        return categoryFilterCleared || brandFilterCleared || carFilterCleared || postNew;
    }

    /**
     * 根据返回数据的 showMap 字段更新页面
     *
     * @param object 返回json对象
     */
    public final void updateShowMap(JSONObject object) {
        // A null object is ignored; "showMap" "1" shows the map.
        if (object == null) {
            return;
        }
        if (activity instanceof ProductListActivity) {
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
        // To ALL the entity is backed up when it has a channel, then its channel info is cleared;
        // to another type the backup becomes the entity. The new type name is written into both
        // entities' bundles.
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
        // Title built from the activity and cachedKeyword; the drawer and ware keys use it.
        return ProductMtaReporter.buildSearchTitle(activity, cachedKeyword);
    }

    public final boolean isSearchFinished() {
        return isEmptyResult;
    }

    /**
     * 取出缓存的筛选参数并重新请求
     */
    public final void loadCachedParams() {
        // Searches the merged filter params in header mode, so this answer does not rebuild the
        // outside filters.
        JSONObject cachedParamsBody = SearchFilterUtils.mergeFilterParams(searchConfig);
        if (cachedParamsBody == null) {
            return;
        }
        retryCount = 4;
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
        // Joins page key, ranking flag, coupon tag, "0", click-URL flag and the ad test value with
        // "_". Key "K", a ranked item, coupon tag "T", a click URL and "x" give "K_1_T_0_1_x".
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
        // Removes channel, global, supermarket, category and field keys plus the intent's body
        // list keys and filter config keys; a null request is left as it is.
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
        SearchPageUtils.removeKeysFromArray(getIntentEntity().filterConfigKeys, filterBodyLists);
    }

    public final EggsLayerController getPageHelper2() {
        if (carModelHelper == null) {
            carModelHelper = new EggsLayerController(this);
        }
        return carModelHelper;
    }

    public final FloorViewCache getFilterSource() {
        return clickHandler;
    }

    public final void requestPage(boolean reload) {
        // "first_search" is only for the first request, so a later page does not resend it.
        if (requestParams != null) {
            requestParams.remove("first_search");
        }
        sendRequest(reload, requestParams);
        // Pages after the first also report the request.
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
        // targeted is true only for events carrying this instance's managerKey.
        boolean targeted = event != null && TextUtils.equals(managerKey, event.getMessage());
        // List events are handled only while the UI is attached and the data is not yet loaded.
        if (getUI() != null && !isDataLoaded) {
            if (tempParam == null) {
                tempParam = new ProductTempParamEntity();
            }
            // When the privacy agreement event arrives, the activity is removed from the activity
            // count controller.
            if (event instanceof JDPrivacyAgreeEvent) {
                ActivityNumController.removeActivity(productListActivity.getClass().getName());
            } else {
                // While the page is hidden and already loaded, only add-cart, container-message
                // and page-data events are handled.
                if (!isShow && getSearchConfig().isLoaded) {
                    if (event != null) {
                        boolean isThisWorld = TextUtils.equals(allWorldShopping, event.getMessage());
                        // Events are this page's own when their message equals allWorldShopping.
                        if ("SEARCH_SKU_INPD_ADDCART_OR_NOWBUY".equals(event.getType())) {
                            if (isThisWorld) {
                                handleSkuEvent(event);
                            }
                        } else {
                            switch (event.getType()) {
                                case "mainSearch_ContainerSendMsg":
                                    try {
                                        getFilterHelper2().loadISVClickRecParams();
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
                                        // Success shows the list, marks page data loaded and
                                        // resets the retry state.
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
                                        // Failure also ends the page's render timing.
                                        PerfMonitor.getInstance().onRender(ProductListActivity.class.getName());
                                    }
                                    break;
                                case "mainSearch_ContainerSendMsg":
                                    try {
                                        getFilterHelper2().loadISVClickRecParams();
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

        // A flow-map enable event with message "ab" turns the flow map on and searches again.
        if (event != null && !TextUtils.isEmpty(event.getType()) && "jdma_flow_map_enable".equals(event.getType())
                && SearchFlowMapUtil.isFlowMapEnabled() && TextUtils.equals(event.getMessage(), "ab")) {
            searchConfig.flowMapEnabled = true;
            requestSearch(requestParams, false, false);
        }

        // Returning to the list with this instance's key replays the event's intent as activity
        // result 272.
        if (TextUtils.equals("SEARCH_BACK_TO_PRODUCT_LIST", event.getType()) && event instanceof ProductPageDataEvent) {
            if (productListActivity != null && targeted) {
                productListActivity.onActivityResult(272, Activity.RESULT_OK, ((ProductPageDataEvent) event).getIntent());
            }
        }
    }

    @Override
    protected final void onSuspend() {
    }

    public final String getFilterPoint() {
        String point;
        // The navigation change's point wins; otherwise the last selected bar's, or "".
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
        // Decorates params and sends them to the request helper: paging and tracking fields,
        // page-1 or later-page values, template version, inserted counts, page-script block names,
        // sort, privacy and source flags, frequency control, backup values or page extras, keyword
        // and sort JSON. The params are then copied, so later edits to requestParams do not change
        // what was sent.
        getFilterPresenter().resetPagingState();
        params = SearchPageUtils.fillTrackingParams(params, getIntentEntity(), pvid, getFilterPresenter().pageNum, reload, String.valueOf(startTime));
        try {
            // Page 1 sends the head animation ids and the tab anchor; later pages send the layout
            // as "pageType".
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
            String cardVer = getSearchConfig().getHelper().getVersion();
            // The card template version lets the answer match the cards on the device.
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
            // Counts restart on page 1, which therefore sends insertedCount "0" and
            // secondInsedCount "0".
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
        // Block names from the page script's JSON go in as "requestParam".
        JSONObject blockNames = SearchDataUtils.toOrgJsonObject(getSearchConfig().taroJson);
        if (blockNames != null) {
            try {
                params.put("requestParam", blockNames);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // More price sorts are asked for only when the price-sort state is "0", the sort tab
            // is in sort mode and sortType is a price sort (2 or 3).
            boolean isShowMoreSortPrice = productListActivity != null && TextUtils.equals(productListActivity.getPriceSortState(), "0")
                    && getFilterSelectHelper().getSortTab() != null && getFilterSelectHelper().getSortTab().isSortMode()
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

            // Where the search came from, as SearchUnfiySoureUtil reports it.
            params.put("sourceRef", SearchUnfiySoureUtil.getSourceDetail());

            // How many items the list holds now.
            params.put("show_posnum", String.valueOf(getFilterPresenter().getListSize()));
            dismissSuggestions();

            if (!SearchPageUtils.isMobileConfigSwitchOn("switchSearchProductControl15220")) {
                String nextSearchTime = SearchSpUtil.getString3("searchFrequencyTime", "-1");
                // "-1" stored means no frequency limit and is removed.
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

            if (!TextUtils.isEmpty(lastSearchResultKey))
                params.put("multilingualWord", lastSearchResultKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // While a backup search is shown, its recommend values and page go back to the server;
            // otherwise the intent's page extras are added.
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
            // The copy is what the helper gets.
            params = new JSONObject(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempParam != null) {
            tempParam.hasSearchReturn = false;
        }
        if (getFilterPresenter().pageNum == 1 && productListActivity != null) {
            productListActivity.pageDataLoaded = false;
        }
        // Without a loader or an IMyActivity host nothing is sent.
        if (bridge == null || !(activity instanceof IMyActivity))
            return;
        headerChanged = true;
        getSearchConfig().isLoaded = true;
        // getRequestHelper creates cacheState when it is missing, so it is set before the request
        // below.
        if (getRequestHelper() != null) {
            getSearchConfig().requestEndTime = System.currentTimeMillis();
            // The request goes through the request helper (made on first use). requestEndTime is
            // stamped at send time, not when a reply arrives.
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
            ViewUtil.setGone(productListActivity.getSortTab());
            ViewUtil.setGone(productListActivity.getEmptyView());
            ViewUtil.setGone(productListActivity.getHotWordView());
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
        // Unless switched off, every key of the last page-script filter body leaves the request.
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
        // The sort tab's own keys are synced with the stripped body.
        getFilterSelectHelper().syncParams(requestParams);
        resetFilterState();
        carFilterCleared = false;
        brandFilterCleared = false;
        categoryFilterCleared = false;
        SearchFilterUtils.clearAllFilters(getSearchConfig());
    }

    public final String getHintKeyword() {
        // Same resolution as the intent's hint and real keywords elsewhere.
        String value = keyword;
        String hintKeyWord = getIntentEntity().mHintKeyWord;
        String realKeyWord = getIntentEntity().mRealKeyWord;
        return SearchViewUtils.resolveValue(value, hintKeyWord, realKeyWord);
    }

    /**
     * 取出缓存的筛选参数并重新请求，出错时忽略
     */
    public final void reloadFromCache() {
        // Like loadCachedParams, but without header mode; errors are ignored.
        JSONObject cachedParamsBody = SearchFilterUtils.mergeFilterParams(searchConfig);
        if (cachedParamsBody == null)
            return;
        try {
            requestParams = cachedParamsBody;
            requestSearch(cachedParamsBody, false, false);
        } catch (Exception e) {
        }
    }
    public String pageTag;
    public String pageSource;
    public JSONObject pageExtraParams;
    public boolean pageFlag;

    public ExposureReporter filterCallback;
    private SearchFilterFragment searchFilterFragment;


    public final void clearPromotionData() {
        // The promotion's data is cleared and its two keys leave the request.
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

    public final void setFirstLoadData(boolean emptyFlag, JSONObject paramEntity) {
        // A true flag also keeps resetSearch from resetting the list behavior and header.
        this.isEmptyResult = emptyFlag;
        this.isNoResult = emptyFlag;
        requestSearch(paramEntity, false, false);
    }

    public final JSONObject cleanRequestParams(JSONObject jsonObject) {
        // Removes filter keys from jsonObject and returns it, or a new empty object when it is
        // null, with "filterServiceIds" reset to the stock service id alone. Configured service
        // keys other than "stock" and merged delivery keys are removed from requestParams, which
        // callers pass in as jsonObject.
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
                    if (!TextUtils.equals(item.bodyKey, "stock")) {
                        requestParams.remove(item.bodyKey);
                    }
                }
            }
        }

        DeliveryTimeMergeFilterEntity mergeFilter = searchFilterState.deliveryTimeFilter;
        if (mergeFilter != null && !SearchDataUtils.isEmptyList(mergeFilter.mergeFilterList)) {
            for (DeliveryTimeMergeFilterEntity.MergeFilterListItem filterItem : searchFilterState.deliveryTimeFilter.mergeFilterList) {
                // stops at the first missing or invalid item
                if (filterItem == null || !filterItem.checkValid()) {
                    break;
                }
                getSearchParams().remove(filterItem.bodyKey);
            }
        }

        params.remove("cid");
        params.remove("filed");

        // Channel searches keep "globalPurchaseFilter".
        if (!getIntentEntity().isChannelSearch()) {
            params.remove("globalPurchaseFilter");
        }

        return params;
    }

    public final void applyPageParams(final boolean start, JSONObject result) {
        // Adds page-level values to the params built by SearchPageUtils; start marks the first
        // request. A null body is ignored.
        if (result == null) {
            return;
        }
        try {
            // A later search on page 1 (not the first load) forgets the recommended sku.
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

            if (hasSelfFilter) {
                if (pageParams.has("self") && TextUtils.equals(pageParams.optString("self"), "1")) {
                    //包含自营，则取消排外
                } else {
                    pageParams.put("qpExclude", "64");
                    hasSelfFilter = false;
                }
            }
            pageParams.remove("first_search");
            // "first_search" "1" is sent once, on the first load.
            if (this.isFirstLoad) {
                pageParams.put("first_search", "1");
                this.isFirstLoad = false;
            }
            if (!TextUtils.isEmpty(getIntentEntity().mRecommendSkuId)) {
                requestParams.put("recommendSkuId", getIntentEntity().mRecommendSkuId);
            }
            // "filterVal" "1" tells the server filters are in effect.
            if (hasFilterChanged()) {
                pageParams.put("filterVal", "1");
            } else {
                pageParams.remove("filterVal");
            }
            pageParams.put("attrRet", "0");

            // Large screen: a foldable not in split mode, or a window size class above 0.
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

    public final void setChannelType(ChannelType channelType) {
        // Switches channel and at once searches the keyword again with the intent's types cleared
        // and hint matching off, then reports the switch.
        this.channelType = channelType;
        if (getIntentEntity() != null) {
            switchChannel(channelType);
            getIntentEntity().isNeedMatchHint = false;
            searchByKeyword(keyword, false, true, true);
        }
        com.jd.lib.search.tracker.ExposureTracker exposureTracker = getAdapter();
        if (exposureTracker != null) {
            JDJSONObject pageParams = activity == null ? null : activity.getMtaPageParams();
            ((com.jd.lib.search.mta.ProductListMtaReporter) exposureTracker).reportChannelSwitch(
                    pageParams == null ? new JDJSONObject() : pageParams, keyword);
        }
    }

    public final void applyFilterChange(JSONObject data) {
        // Applies a navigation change: it is stored in extraParams, its "removeParams" keys leave
        // the request and non-empty "addPrams" are merged (source "2" with its filter point;
        // otherwise source "0" and no point), then the list is searched. An empty object does
        // nothing.
        if (data.length() == 0) {
            return;
        }
        this.extraParams = data;
        JSONObject delParams = data.optJSONObject("removeParams");
        if (delParams != null) {
            SearchDataUtils.removeKeys(requestParams, delParams);
        }
        JSONObject addParams = data.optJSONObject("addPrams");
        if (addParams != null && addParams.length() > 0) {
            SearchDataUtils.mergeJsonObjects(requestParams, addParams);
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
        // Disposes the click floor cache and clears the flow state holder.
        if (this.clickHandler != null) {
            this.clickHandler.dispose();
        }
        if (flowStateHolder != null) {
            flowStateHolder.clear2();
        }
    }

    public final void applyFilterOut(FilterOutEntity filterOut) {
        // Replaces the request with the merged filter params and searches; a null entity or body
        // does nothing.
        if (filterOut == null) {
            return;
        }
        JSONObject outParams = SearchFilterUtils.mergeFilterParams(searchConfig);
        if (outParams == null) {
            return;
        }
        requestParams = outParams;
        requestSearch(requestParams, false, false);
    }

    public final String getSameCityDeliveryName() {
        // Name of the checked "JSDVIPWareFilter" = "1" service, or the default label when its name
        // is empty; null when it is not checked or there are no services.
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

    protected final void releaseResources() {
        // Runs on detach. resetSearchState comes first because it still needs tempParam, the
        // helpers and the UI. Then the loader is released and dropped (later sends stop at the
        // bridge check), the state cleared, the filter host released, pending UI posts removed,
        // and the controller destroyed last.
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
            activityHelper.detach();
            activityHelper = null;
        }
        if (filterPanel != null) {
            filterPanel.destroy();
            filterPanel = null;
        }
    }

    public final void applyFilterValue(JDJSONObject extInfoMap) {
        // Takes the previous navigation change's keys out of the request, then applies a single
        // key and value as a new change. Key "brand" and value "1" become
        // {"addPrams":{"brand":"1"},"filterPoint":...}.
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
            SearchDataUtils.removeKeys(requestParams, addParams);

            JSONObject delParams = this.extraParams.optJSONObject("removeParams");
            SearchDataUtils.removeKeys(requestParams, delParams);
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

    public final StateViewController getListLoader() {
        // Made on first use with the host activity.
        if (dynamicFilterHelper == null) {
            dynamicFilterHelper = new StateViewController(activity, this);
        }
        return dynamicFilterHelper;
    }

    public final void markEmptyAndRequest(JSONObject paramEntity) {
        // Marks the result empty, then searches with these params.
        this.isEmptyResult = true;
        requestSearch(paramEntity, false, false);
    }

    /**
     * Opens the configured activity page when the keyword matches an entry of "activityList".
     */
    public final boolean handleActivityKey(String activityKey) {
        // The keyword is trimmed before comparison, and the list comes from the shared
        // ResultHolder. On a match the URL opens, a hit is reported and this activity finishes 300
        // ms later; a missing list, no match or an error report a miss and return false.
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
                if (TextUtils.equals(activityKey.trim(), key)) {
                    ((com.jd.lib.search.mta.ProductListMtaReporter) getAdapter()).reportKeyWordExpo(activityKey, true);
                    SearchJumpUtil.jumpToDetail(activity, url);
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
        // Page-1 common params plus a "pageStatus" block; the double layer and immersion values
        // are always "0".
        JDJSONObject params = getParamsAt(1);
        JDJSONObject pageStatus = new JDJSONObject();

        boolean isNavLight = activity.isLightTheme();

        pageStatus.put("isDoubleLayer", "0");  // Default not double layer
        pageStatus.put("isImmersion", "0"); // Default not immersion
        pageStatus.put("isDoubleLayerOpen", "0");  // Default not double layer open

        pageStatus.put("tabBarIsInNavBar", activity != null && activity.tabBarInNavBar ? "1" : "0");

        pageStatus.put("isSkinLight", ThemeLayoutHelper.isLightTitleTheme() ? "1" : "0");  // Skin mode

        pageStatus.put("isNavLight", isNavLight ? "1" : "0"); // Navigation bar color mode

        // "1" when the scene tab is pinned at the top (the sort state is filtered).
        pageStatus.put("sceneTabIsTop", !getSearchConfig().isSortFiltered() ? "0" : "1");

        params.put("pageStatus", pageStatus);
        params.put("autoSelectTab", getFilterSelectHelper().autoSelectTabType);

        return params;
    }

    public final void updateFilters(JDJSONObject object) {
        if (object == null) {
            return;
        }
        // 筛选项
        JDJSONArray configuredFilters = object.optJSONArray("configuredFilters");
        // Merges a filter-panel answer into the state: services, categories and expand filters.
        SearchFilterState v = searchConfig;
        if (v != null && configuredFilters != null) {
            try {
                String json = configuredFilters.toString();
                List<ConfiguredFilter> filterServerList = SearchDataUtils.parseList(json, ConfiguredFilter.class);
                List<ConfiguredFilter> filterLocalList = v.getConfiguredFilterGroup() != null
                        && v.getConfiguredFilterGroup().getConfiguredFilters() != null
                        ? v.getConfiguredFilterGroup().getConfiguredFilters() : new ArrayList<ConfiguredFilter>();

                // Server services keep the server's order. A local service with the same bodyKey
                // takes that slot, keeping the user's choice; local ones the server no longer
                // sends are appended. Checked server services under other keys are put into
                // requestParams.
                if (!SearchDataUtils.isEmptyList(filterServerList)) {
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
                                configFilterList.set(filterServerList.indexOf(serverItem), localItem);
                                hasContain = true;
                            } else {
                                //不是同一个楼层且选中的筛选项
                                if (TextUtils.equals(serverItem.checked, "YES")) {
                                    requestParams.put(serverItem.bodyKey, serverItem.bodyValue);
                                    if (TextUtils.equals(serverItem.bodyKey, "self") && TextUtils.equals(serverItem.bodyValue, "1")) {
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
                    SearchFilterUtils.syncMergeFiltersFromConfigured(v);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JDJSONArray catelogyList = object.optJSONArray("catelogyList");
        // Categories are only handled when the answer carries "hotExposed".
        String hotExposed = object.getString("hotExposed");
        if (!TextUtils.isEmpty(hotExposed)) {
            SearchFilter searchFilter = null;
            // Categories show only without a channel (or for global shopping), outside the coupon
            // list and without a tip category; otherwise the category filter becomes null.
            if (TextUtils.isEmpty(getIntentEntity().channelName) || getIntentEntity().mIsGlobalShopping) {
                // 如果是券的二级页，或者筛选二级页，则去掉热卖列表
                if ((tempParam == null || !tempParam.isInCouponList) && TextUtils.isEmpty(getIntentEntity().tipCid)
                        && catelogyList != null) {
                    searchFilter = new SearchFilter(catelogyList);
                    searchFilter.hotExposed = hotExposed;
                    // The panel is asked with the first page-1 request, which has no cid: the
                    // chosen category is kept, as the unified filters below keep their objects.
                    SearchFilter chosen = v.getSearchFilter();
                    if (chosen != null && chosen.getSelectedOrder() > 0 && searchFilter.getmCategoryList() != null) {
                        for (Catelogy category : searchFilter.getmCategoryList()) {
                            if (TextUtils.equals(category.cId, chosen.getKeyList()[chosen.getSelectedOrder()])) {
                                category.setChecked(true);
                            }
                        }
                    }
                }
            }
            v.setSearchFilter(searchFilter);
        }

        // Rebuilds the unified list in the server's order. Each server entry reuses every stored
        // filter that matches it by that filter's expandType rules (brand also takes the new
        // alphabetical items). An unmatched entry with items becomes a new initialised filter; one
        // without items is dropped.
        JDJSONArray nexpandSortsLocalList = object.optJSONArray("nexpandSorts");
        if (!SearchDataUtils.isEmptyJDJSONArray(nexpandSortsLocalList)) {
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

                    if (!isUpdate) {
                        if (SearchDataUtils.isNotEmptyList(expandSort.items)) {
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
            // The rebuilt list replaces the stored one, so filters the server no longer sends
            // disappear.
            v.setUnifiedFilters(update);
        }
    }

    public final int getListWidth() {
        return ((ProductListView) ((BasePresenter) this).getUI()).getColumnCount() - DPIUtil.dip2px(0.0F);
    }

    public final void postToUi(Runnable runnable) {
        // After releaseResources the handler is null and the runnable is dropped.
        if (uiHandler != null) {
            uiHandler.post(runnable);
        }
    }

    public final void postToUiDelayed(Runnable runnable, int delayMillis) {
        if (uiHandler != null) {
            uiHandler.postDelayed(runnable, delayMillis);
        }
    }

    // ---- Members its callers use (the search answer's path and the page state) ----

    /**
     * Gets the loader's answer to the search request: onResult when the answer was parsed into the
     * search state, onDataLoaded with the error (or null when it could not be parsed) otherwise. The
     * controller then shows the list, or the error view.
     */
    public final DataCallback dataCallback = new DataCallback() {
        @Override
        public void onDataLoaded(JDJSONObject error, String tag) {
            // Failure becomes a failure page-data event tagged with the request tag; the error
            // fields go into its bundle, which stays empty when the error is null. The controller
            // handles it on the UI handler.
            final ProductPageDataEvent event = new ProductPageDataEvent("PRODUCTLIST_GET_PAGEDATA_FAILURE", tag);
            Bundle bundle = new Bundle();
            if (error != null) {
                bundle.putString("responseCode", error.optString("responseCode"));
                bundle.putString("jsonCode", error.optString("jsonCode"));
                bundle.putString("errorCode", error.optString("errorCode"));
                bundle.putString("errorMsg", error.optString("errorMsg"));
            }
            event.setBundle(bundle);
            postToUi(new Runnable() {
                @Override
                public void run() {
                    getFilterPresenter().handleErrorEvent(event);
                }
            });
        }

        @Override
        public void onResult(String tag) {
            // Success is passed to the controller on the UI handler, then the page data is marked
            // loaded.
            postToUi(new Runnable() {
                @Override
                public void run() {
                    getFilterPresenter().handleSearchResponse();
                    if (productListActivity != null) {
                        productListActivity.pageDataLoaded = true;
                    }
                    onPageDataSuccess();
                }
            });
        }
    };

    /** The callback of requests sent with the loader directly (fectchRecommendData). */
    public DataCallback searchListener = dataCallback;

    /** False while the page is hidden; then only some events are handled. */
    public boolean isShow = true;

    private PreloadView preloadView;
    private JSONObject selectedFilterData;

    /** The search parameters are ready (the page script has seen them): send them. */
    static void handleJsonResult(ProductListPresenter presenter, JSONObject result) {
        // Passes the ready params on to onSearchParamsReady.
        onSearchParamsReady(presenter, result);
    }

    static void handleTemplateError(ProductListPresenter presenter, String key) {
        // A failed page template of this page leaves the native list as it is.
        if (TextUtils.equals(presenter.managerKey, key)) {
            presenter.templateFailed = true;
        }
    }

    /**
     * Set by handleTemplateError for this page's key.
     */
    public boolean templateFailed;

    public final TnPageContainer getTnPageContainer() {
        // Made on first use, which also makes the API executor.
        if (tnPageContainer == null) {
            initTnPageContainer();
        }
        return tnPageContainer;
    }

    private void initCacheState() {
        // Arguments are evaluated left to right, so getTnPageContainer runs before tnApiExecutor
        // is read, and the executor is set by then.
        cacheState = new ListState(activity, getTnPageContainer().getTnc(), tnApiExecutor, "search");
    }

    public final SceneSortPresenter getFilterPresenter2() {
        // Returns the presenter made in initDelegates, or null after releaseResources; this getter
        // never creates one.
        return listLoader;
    }

    public final PreloadView getPreloadView() {
        if (preloadView == null) {
            preloadView = new PreloadView();
        }
        return preloadView;
    }

    public final BrowseDepthReporter getBrowseReporter() {
        return getRecommendHelper();
    }

    /** The page's tracking values given to a filter entity. */
    private JDJSONObject getMtaParams() {
        // Keyword, sort and filter source as strings; sortType 3 is sent as "3".
        JDJSONObject params = new JDJSONObject();
        params.put("keyword", MtaReporter.valueOrDefault(keyword));
        params.put("sortType", String.valueOf(sortType));
        params.put("filterSource", MtaReporter.valueOrDefault(filterSource));
        return params;
    }

    private static void appendSelectedValue(StringBuilder selected, String name, String value) {
        // Appending ("A","1") then ("B","2") gives "A:1;B:2"; an empty value adds nothing.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (selected.length() > 0) {
            selected.append(';');
        }
        selected.append(name).append(':').append(value);
    }

    /** Stamps the request's start time on the search state. */
    private void beforeRequest() {
        // The timing report measures the stages from this stamp.
        getSearchConfig().requestStartTime = System.currentTimeMillis();
    }

    /** Removes the active tab filter's key from the request. */
    private void clearTabFilter() {
        // The key leaves the request and activeTabFilter becomes null.
        if (requestParams != null && !TextUtils.isEmpty(activeTabFilter)) {
            requestParams.remove(activeTabFilter);
        }
        activeTabFilter = null;
    }

    /** Adds the page's extra request values (the intent's "pageParams"). */
    private void fillExtendParams(JSONObject params) throws JSONException {
        // Keys already in params win: pageParams {a:1, b:2} with params {a:9} give a 9 and b 2.
        if (pageParams != null) {
            Iterator<String> keys = pageParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!params.has(key)) {
                    params.put(key, pageParams.opt(key));
                }
            }
        }
    }

    /** Last touches of the parameters: the keyword as shown, and page 1's copy that the filter drawer asks its panel with. */
    private void processRequestParams(JSONObject params) throws JSONException {
        // A body without a keyword gets the resolved keyword before the sort JSON is saved.
        if (!params.has("keyword") && !TextUtils.isEmpty(keyword)) {
            params.put("keyword", getHintKeyword());
        }
        updateFilterState(params);
    }

    /** Keywords that open another page instead of a search; none of them is handled here. */
    private boolean handleSpecialKeyword(String keyword) {
        return false;
    }

    /** An empty keyword takes the hint keyword of the intent. */
    private void matchHintKeyword() {
        // Only an empty keyword takes the hint.
        if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(getIntentEntity().mHintKeyWord)) {
            keyword = getIntentEntity().mHintKeyWord;
        }
    }

    /** The first request's keyword and page. */
    private void initSearchParams() throws JSONException {
        // Throws JSONException only as the put signature declares.
        getSearchParams().put("keyword", getHintKeyword());
        getSearchParams().put("page", "1");
    }

    private void onPageDataSuccess() {
        // Success ends header mode and marks the page loaded.
        firstPageLoaded = true;
        loadFinished = true;
        retryCount = 3;
    }

    private void refreshAfterReconnect() {
        // Lets the next render report its timing again.
        retryCount = 3;
        isNetworkError = false;
    }

    /** Empties the shown list before it loads again (keepData keeps it). */
    public final void refreshProductList(boolean keepData) {
        // keepData true leaves the list as it is.
        if (!keepData && getUI() != null) {
            ((ProductListView) getUI()).clearList();
        }
    }

    private void reportSortClick(int position, SortConfigEntity.SingleSortEntity entity, String priceState) {
        ((ProductListMtaReporter) getAdapter()).reportSortClick(sortType);
    }

    /** Back to the first page. */
    public final void resetPageState() {
        // Paging counters and load flags go back to the first page.
        currentPage = 0;
        pageIndex = 0;
        loadFinished = false;
        canLoadMore = true;
    }

    public final void setSelectedFilterData(JSONObject data) {
        selectedFilterData = data;
    }

    public final JSONObject getSelectedFilterData() {
        return selectedFilterData;
    }

    /** Sends the parameters as the next search request. */
    public final void requestProductList(JSONObject params) {
        // Sends the params without requestSearch's view reset or page params.
        sendRequest(false, params);
    }

    /** Keeps the coupon-list request values in the search state's filter parameters. */
    private void syncCouponState() throws JSONException {
        // Stores a copy, so later edits to the request do not change the saved filter params.
        getSearchConfig().setFilterParams(new JSONObject(getSearchParams().toString()));
    }

    // ---- Values of the last answer and of the page, as the controller, the page and the trackers use them ----
    public String deviceId = "";
    public int sortKey;
    public String requestType;
    public JSONObject lastFilterData;
    public JSONObject lastSortData;
    public JSONObject lastTabData;
    public boolean productListBack;
    public String lastPvid;
    public String matchedKeyword;
    public boolean isRequesting;
    public boolean isLoading;
    public boolean restoreScrollState;
    public boolean verticalLayout;
    public boolean isVerticalLayout;
    public String hcCid3;
    public String mtest;
    public String logId;
    public String multilingualWord;
    public String pvId;
    public String showQuery;
    public boolean filterHitTab;
    public String requerySearch;
    public String adEventId;
    public String showStyleRule;
    public boolean hideSortView;
    /** -1 until the first answer decides list or grid. */
    public int layoutStyle = -1;
    public boolean switchModeCacheEnabled;
    public String switchModeCacheTime;
    public boolean useGridStyle;
    public boolean showRecommend;
    public Context context;
    public String noticeSimpleKey;
    public String filterSort;
    public int contentTopHeight;

    // ---- Members the controller, the sort bar holders, the TN dispatcher and the page call ----
    private com.jd.lib.search.jump.TabJumpHelper tabJumpHelper;
    /** The nav bar's right image config that the TN page last sent ("search_updateNavRightImage"). */
    public JSONObject navRightImage;
    /** The keyword of a re-query (multi-category or restart-search entry) the page is about to search. */
    public String requeryKeyword;

    /**
     * Made on first use and kept.
     */
    public final com.jd.lib.search.jump.TabJumpHelper getTabJumpHelper() {
        if (tabJumpHelper == null) {
            tabJumpHelper = new com.jd.lib.search.jump.TabJumpHelper(this);
        }
        return tabJumpHelper;
    }

    public final void updateNavRightImage(JSONObject param) {
        // Stores the config for the page to read.
        navRightImage = param;
    }

    /** The user's address changed: the list is searched again for it. */
    public final void onAddressChanged() {
        // The new address id is noted before the search, so refreshAddress does not search again
        // for it.
        locationKey = SearchPageUtils.getLocationAddressId();
        refreshRequest();
    }

    /**
     * The page is back in front: the first time the user's address is only noted; when it has
     * changed since, the list is searched again for it.
     */
    public final void refreshAddress() {
        // With address A noted and B current, the list is searched again and B is noted.
        String current = SearchPageUtils.getLocationAddressId();
        if (TextUtils.isEmpty(locationKey)) {
            locationKey = current;
        } else if (!TextUtils.equals(locationKey, current)) {
            onAddressChanged();
        }
    }

    /** The filters built from an answer are shown: the sort bar's filter items redraw. */
    public final void refreshFilterView() {
        // Nothing is redrawn without a sort tab.
        if (getFilterSelectHelper().getSortTab() != null) {
            getFilterSelectHelper().getSortTab().notifyAdapterChanged();
        }
    }

    /** The sort bar's filter tab shows how many filters are selected. */
    public final void updateFilterTab() {
        if (getFilterSelectHelper().getSortTab() != null) {
            // The badge shows getSelectedFilterCount.
            getFilterSelectHelper().getSortTab().updateFilterBadge(getSelectedFilterCount());
        }
    }

    /** The side filter (the drawer's filter fragment) takes the new answer's filters. */
    public final void refreshSideFilter() {
        refreshFilterFragment();
    }

    public final void setRequeryKeyword(String keyword) {
        requeryKeyword = keyword;
    }

    /** Dark mode changed: the list's cards are drawn again. */
    public final void refreshDarkMode() {
        // The adapters redraw their cards.
        getFilterPresenter().refreshAdapters();
    }

    /** A filter was taken off outside the drawer: the list is requested again with the rest. */
    public final void refreshByFilter() {
        refreshRequest();
    }

    /** Reports the time on the page since startMillis when the page stops. */
    public final void trackShopWareExpo(long startMillis) {
        trackStayTime(startMillis);
    }

    /** Clears every filter, then searches keyword (with params, or the keyword alone when null). */
    public final void searchWithFilterReset(String keyword, JSONObject params) {
        // The filter keys go first, then the keyword search with the given params.
        resetFilters();
        searchKeywordWithParams(keyword, params);
    }

    /** Fresh common params (first page) for the filter panel's page params. */
    public final JDJSONObject getFilterPanelParams() {
        return getCommonParams();
    }

    /** A new search from the title: paging starts over and no request counts as in flight. */
    public final void resetRequestState() {
        // Paging restarts and no request counts as in flight.
        resetPageState();
        isRequesting = false;
    }
}
